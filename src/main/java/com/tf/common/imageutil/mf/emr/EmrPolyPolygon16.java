package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Draw a series of polygons of 16-bit points, filled as one.
 */
public class EmrPolyPolygon16 extends EmrPolyPolyline16 {
	/**
	 * Same 16-bit body as EmrPolyPolyline16; only the canvas call differs.
	 */
	public void draw(GdiCanvas g) {
		g.polyPolygon16( points, counts, polyCount );
	}
}
