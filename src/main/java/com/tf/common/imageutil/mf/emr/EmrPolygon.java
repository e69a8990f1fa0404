/*
 * Reads a bounds rectangle, a point count and that many points, and passes them to the canvas
 * polygon call; EmrPolyline, EmrPolylineTo, EmrPolyBezier and EmrPolyBezierTo reuse this parsing.
 */
package com.tf.common.imageutil.mf.emr;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrPolygon extends EmfRecord {
	int count;
	Point2D.Double[] points;
	Rectangle bounds;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		int dataSize = getRecordSize() - 8;
		emfs.beginRecord(dataSize);
		bounds = emfs.readRect();
		count = emfs.readSignedInt();
		// Negative or oversized counts throw before allocation; a 28-byte body allows at most 7
		// points.
		if (count < 0 || count > dataSize / 4) {
			throw new IOException("Invalid point count: " + count);
		}

		points = new Point2D.Double[count];
		for (int i = 0; i < count; i++)
			points[i] = emfs.readPoint();

		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.polygon(points, count);
	}
}
