/*
 * Reuses EmrPolyBezierTo16's 16-bit point parsing and draws through the canvas polylineTo16 call.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrPolylineTo16 extends EmrPolyBezierTo16 {
	public void draw(GdiCanvas g) {
		g.polylineTo16( points, count );
	}
}
