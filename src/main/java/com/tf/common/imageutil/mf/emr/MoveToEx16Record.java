package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class MoveToEx16Record extends MoveToExRecord {
	public void draw(GdiCanvas g) {
		g.moveToEx16(point);
	}
}
