/*
 * Reuses the rectangle and points parsed by EmrArcTo and draws them through the canvas arc call.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrArc extends EmrArcTo {
	public void draw(GdiCanvas g) {
		g.arc(this.bounds, start, end);
	}
}
