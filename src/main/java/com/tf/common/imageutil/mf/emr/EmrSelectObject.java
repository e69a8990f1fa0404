/*
 * Reads one int handle and passes it to the canvas selectObject call when played.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

public class EmrSelectObject extends EmfRecord {

	int handle;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		// The body is a single int after the 8-byte header.
		this.handle = reader.readInt();
	}

	public void play(GdiCanvas canvas) {
		canvas.selectObject(this.handle);
	}

	
}
