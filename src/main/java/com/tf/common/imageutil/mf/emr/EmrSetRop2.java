/*
 * Reads one dword as the ROP2 mix and stores it in the canvas device context, where later pen
 * strokes and brush fills use it.
 */
package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrSetRop2 extends EmfRecord {
	int rop;
	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		rop = emfs.readDword();
	}

	public void draw(GdiCanvas g) {
		g.setRop(rop);
	}
}
