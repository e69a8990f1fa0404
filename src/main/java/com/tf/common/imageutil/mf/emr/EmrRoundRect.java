/*
 * Reads a bounding rectangle and the width and height of its rounded corners, and passes them to
 * the canvas drawRoundRect call.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

public class EmrRoundRect extends EmfRecord {

	Rectangle2D.Double bounds;
	int cornerWidth;
	int cornerHeight;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		this.bounds = reader.readRect2D();
		// The corner width and height follow the rectangle in the body, in that order.
		cornerWidth = reader.readInt();
		cornerHeight = reader.readInt();
	}

	public void play(GdiCanvas canvas) {
		canvas.drawRoundRect(bounds, cornerWidth, cornerHeight);
	}

}
