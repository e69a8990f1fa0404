package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class SetWorldTransformRecord extends MoveToExRecord {
	public void draw(GdiCanvas g) {
		g.setWorldTransform(point);
	}
}
