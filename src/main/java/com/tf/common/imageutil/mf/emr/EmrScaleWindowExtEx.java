package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Scale the extent of the window by the ratios xNum / xDenom and yNum / yDenom.
 */
public class EmrScaleWindowExtEx extends EmrScaleViewportExtEx {
	/**
	 * Same ratios as the viewport record, applied to the window extent.
	 */
	public void draw(GdiCanvas g) {
		g.scaleWindowExt(xNum, xDenom, yNum, yDenom);
	}
}
