package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Create a pen and store it into device context (DC).
 */
public class EmrExtCreatePen extends EmfRecord {
	int penIndex;
	int style;
	int width;
	int brushStyle;
	int hatch;

	com.tf.common.imageutil.mf.data.ExtLogPen penData;

	public void read(EmfDataStream emfs) throws IOException {
		super.read(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		penIndex = emfs.readDword();
		style = emfs.readDword();
		width = emfs.readDword();
		brushStyle = emfs.readDword();
		hatch = emfs.readDword();

		penData = new com.tf.common.imageutil.mf.data.ExtLogPen(emfs);
		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.extCreatePen( penIndex, style, width, brushStyle, hatch, penData );
	}
}
