package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class ExcludeClipRectRecord extends ClipRectRecord {
	public void draw(GdiCanvas g) {
		g.excludeClipRect(rect);
	}
}
