/*
 * Reads one int after the common header and, when drawn, hands it to the canvas as the
 * stretch-blit mode.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

public class IntRecord extends EmfRecord {

	int value;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		this.value = reader.readInt();
	}
	
	
	public void draw(GdiCanvas canvas) {
		canvas.setStretchBltMode(this.value);
	}
}
