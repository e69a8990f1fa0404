/*
 * Reuses EmrPolyBezierTo16's 16-bit point parsing and draws through the canvas polygon16 call.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrPolygon16 extends EmrPolyBezierTo16 {
	public void draw(GdiCanvas g) {
		g.polygon16(points, count);
	}
}
