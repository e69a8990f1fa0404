package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Draw a bezier curves from current position. for n number of points. example for 4 points. (1, 4,
 * 7, 10), (10, 13, 16, 19), ... the first point must be same as the last one of the previous
 * operation. if there is no previous operation, then there must be current position as it first
 * point.
 */
public class EmrPolyPolygon16 extends EmrPolyPolyline16 {
	public void draw(GdiCanvas g) {
		g.polyBezierTo16( points, counts, polyCount );
	}
}
