/*
 * Reuses the rectangle and points parsed by EmrArcTo and draws them through the canvas pie call.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrPie extends EmrArcTo {
	public void draw(GdiCanvas g) {
		g.pie(this.bounds, start, end);
	}
}
