/*
 * Hands the inherited integer value to the canvas as its arc direction, where 2 makes later arcs
 * run clockwise.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrSetArcDirection extends IntRecord {
	public void draw(GdiCanvas g) {
		g.setArcDirection(value);
	}
}
