/*
 * Reuses EmrPolygon's point parsing and draws through the canvas polylineTo call.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrPolylineTo extends EmrPolygon {
	public void draw(GdiCanvas g) {
		g.polylineTo(points, count);
	}
}
