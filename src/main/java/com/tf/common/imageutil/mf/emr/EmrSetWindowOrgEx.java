/*
 * Sets the inherited point, read by EmrMoveToEx, as the window origin.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrSetWindowOrgEx extends EmrMoveToEx {
	public void draw(GdiCanvas g) {
		g.setWindowOrg(point);
	}
}
