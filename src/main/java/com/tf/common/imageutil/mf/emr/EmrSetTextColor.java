/*
 * Reuses the colour read by EmrSetBkColor, but sets it as the text colour.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrSetTextColor extends EmrSetBkColor {
	public void draw(GdiCanvas g) {
		g.setTextColor( color );
	}
}
