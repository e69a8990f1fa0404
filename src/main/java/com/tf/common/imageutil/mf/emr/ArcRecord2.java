package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class ArcRecord2 extends AngleArcRecord {
	public void draw(GdiCanvas g) {
		g.arc(this.bounds, start, end);
	}
}
