package com.tf.common.imageutil.mf.emr;

import java.awt.Dimension;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Deifne the logical size of the viewport.
 */
public class EmrSetViewportExtEx extends EmrSetWindowExtEx {
	/**
	 * The canvas ignores a zero width or height and keeps the previous viewport extent.
	 */
	public void draw(GdiCanvas g) {
		g.setViewportExt(size);
	}
}
