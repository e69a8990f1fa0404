package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Set the back ground mode. if the mode is OPAQUE, then background filled with the current
 * back color. 1: transparent (none) 2: opaque (filled with the background color)
 */
public class EmrSetBkMode extends EmrSetMapMode {
	/**
	 * Uses the mode that EmrSetMapMode reads; only the canvas call differs.
	 */
	public void draw(GdiCanvas g) {
		g.setBkMode(mode);
	}
}
