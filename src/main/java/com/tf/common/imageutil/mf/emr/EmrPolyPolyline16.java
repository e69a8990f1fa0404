/*
 * Reads a bounds rectangle, a polyline count, a total point count, one count per polyline and then
 * all the points as 16-bit pairs, and passes them to the canvas polyPolyline16 call;
 * EmrPolyPolygon16 reuses this parsing.
 */
package com.tf.common.imageutil.mf.emr;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrPolyPolyline16 extends EmfRecord {
	Rectangle bounds;
	int polyCount;
	int pointCount;
	int[] counts;
	Point2D.Double[] points;
	
	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		int dataSize = getRecordSize() - 8;
		emfs.beginRecord(dataSize);

		bounds = emfs.readRect();
		polyCount = emfs.readSignedInt();
		pointCount = emfs.readSignedInt();
		// Both counts are capped at the body length over 4 before any array is made; a 68-byte
		// record gives a 60-byte body, so neither count may exceed 15.
		if ( polyCount < 0 || polyCount > dataSize / 4 ) {
			throw new IOException("Invalid polyline count: " + polyCount);
		}
		if ( pointCount < 0 || pointCount > dataSize / 4 ) {
			throw new IOException("Invalid point count: " + pointCount);
		}
		
		counts = new int[polyCount];
		for ( int i=0 ; i < polyCount ; i++) {
			counts[i] = emfs.readSignedInt();
		}
		
		// Points come after every count and are read with readPoint16.
		points = new Point2D.Double[pointCount];
		for (int i = 0; i < pointCount; i++) {
			points[i] = emfs.readPoint16();
		}

		emfs.endRecord();
	}
	
	public void draw(GdiCanvas g) {
		g.polyPolyline16( points, counts, polyCount );
	}
}
