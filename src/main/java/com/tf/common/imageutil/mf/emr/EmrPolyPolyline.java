package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Draw a series of polylines.
 */
public class EmrPolyPolyline extends EmrPolyPolygon {
	/**
	 * Same body as EmrPolyPolygon; only the canvas call differs.
	 */
	public void draw(GdiCanvas g) {
		g.polyPolyline(points, counts, polyCount);
	}
}
