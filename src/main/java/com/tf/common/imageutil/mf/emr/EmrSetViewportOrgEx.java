/*
 * Sets the inherited point, read by EmrMoveToEx, as the viewport origin in device units.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrSetViewportOrgEx extends EmrMoveToEx {
	public void draw(GdiCanvas g) {
		g.setViewportOrg(point);
	}
}
