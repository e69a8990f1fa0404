/*
 * Reuses EmrPolygon's point parsing and draws through the canvas polyline call.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrPolyline extends EmrPolygon {
	public void draw(GdiCanvas g) {
		g.polyline(points, count);
	}
}
