/*
 * Adds no fields; drawing simply calls the canvas eof method.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EofRecord extends EmfRecord {
	public void draw(GdiCanvas g) {
		g.eof();
	}
}
