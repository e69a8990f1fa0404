package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class PolyLine16Record extends PolyDrawRecord2 {
	public void draw(GdiCanvas g) {
		g.polyline16( points, count );
	}
}
