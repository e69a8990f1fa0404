package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class PolyBezier16Record extends PolyDrawRecord2 {
	public void draw(GdiCanvas g) {
		g.polyBezier16( points, count );
	}
}
