/*
 * Carries no body; drawing it just calls the canvas saveDc.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrSaveDc extends EmfRecord {
	public void draw(GdiCanvas g) {
		g.saveDc();
	}
}
