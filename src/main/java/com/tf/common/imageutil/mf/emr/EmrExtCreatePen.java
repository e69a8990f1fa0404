/*
 * Reads an extended pen: its object-table index, the offsets and sizes of a bitmap within the
 * record, and an ExtLogPen; all of them go to the canvas extCreatePen call unchanged.
 */
package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Create an extended pen and store it into the object table.
 */
public class EmrExtCreatePen extends EmfRecord {
	int penIndex;
	int bmiOffset;
	int bmiSize;
	int bitsOffset;
	int bitsSize;

	com.tf.common.imageutil.mf.data.ExtLogPen penData;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		penIndex = emfs.readDword();
		// Only these four numbers are read here, and no bitmap bytes are consumed before ExtLogPen
		// parses the rest.
		bmiOffset = emfs.readDword();
		bmiSize = emfs.readDword();
		bitsOffset = emfs.readDword();
		bitsSize = emfs.readDword();

		penData = new com.tf.common.imageutil.mf.data.ExtLogPen(emfs);
		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.extCreatePen( penIndex, bmiOffset, bmiSize, bitsOffset, bitsSize, penData );
	}
}
