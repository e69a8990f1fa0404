/*
 * Reads a point and then a colour from the record body, and has the canvas paint one device pixel
 * at that point in that colour.
 */
package com.tf.common.imageutil.mf.emr;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrSetPixelV extends EmfRecord {
	Point2D.Double point;
	Color color;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		point = emfs.readPoint();
		color = emfs.readColor();

		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		// The canvas draws nothing here while a path is open or before a target graphics is set.
		g.setPixel(point, color);
	}
}
