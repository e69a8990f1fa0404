/*
 * Reads four ints as the left, top, right and bottom edges of a box and draws an ellipse in it;
 * EmrRectangle reuses this parsing to draw rectangles.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

public class EmrEllipse extends EmfRecord {

	/**
	 * Package-private so EmrRectangle can draw from the same edges.
	 */
	int left;
	int top;
	int right;
	int bottom;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		left = reader.readInt();
		top = reader.readInt();
		right = reader.readInt();
		bottom = reader.readInt();
		reader.endRecord();
	}
	

	public void play(GdiCanvas canvas) {
		canvas.drawEllipse(left, top, right, bottom);
	}

}
