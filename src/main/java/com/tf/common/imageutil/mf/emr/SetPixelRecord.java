package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Set a pixel at the specified position in the colour of the currently selected pen. Nothing is
 * drawn while a path is open, and the current position is not updated.
 */
public class SetPixelRecord extends EmrLineTo {
	/**
	 * Reuses EmrLineTo's point parsing; only the drawing differs.
	 */
	public void draw(GdiCanvas g) {
		g.setPixel(point);
	}
}
