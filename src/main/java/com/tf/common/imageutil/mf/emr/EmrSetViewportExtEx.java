package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Define the logical size of the viewport.
 */
public class EmrSetViewportExtEx extends EmrSetWindowExtEx {
	public void draw(GdiCanvas g) {
		g.setViewportExt(size);
	}
}
