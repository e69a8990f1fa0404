package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Set a pixel at the specified position. if there is current opened path, then the equals to
 * lineTo(x,y), but does not updata current position. otherwise line is drawn with the currently
 * selected pen.
 */
public class SetPixelRecord extends EmrLineTo {
	public void draw(GdiCanvas g) {
		g.setPixel(point);
	}
}
