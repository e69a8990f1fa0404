package com.tf.common.imageutil.mf.emr;

import java.awt.Dimension;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Deifne the logical size of the viewport.
 */
public class SetViewportExtRecord extends SetWindowExtRecord {
	public void draw(GdiCanvas g) {
		g.setViewportExt(size);
	}
	
	public Dimension getSize(){
		return size;
	}
}
