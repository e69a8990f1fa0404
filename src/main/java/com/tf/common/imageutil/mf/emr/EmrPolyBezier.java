package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Draw a bezier curves for n number of points. example for 4 points. (1, 4, 7, 10), (10, 13, 16,
 * 19), ... the first point must be same as the last one of the previous operation. if there is no
 * previous operation, then the first point is net movement.
 */
public class EmrPolyBezier extends EmrPolygon {
	/**
	 * Uses the EmrPolygon layout; after the first point each curve takes three more, so 4, 7, 10
	 * points.
	 */
	public void draw(GdiCanvas g) {
		g.polyBezier(points, count);
	}
}
