package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class PolyLineToRecord extends PolyDrawRecord2 {
	public void draw(GdiCanvas g) {
		g.polylineTo( points, count );
	}
}
