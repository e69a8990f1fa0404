/*
 * Hands the inherited integer value to the canvas selectObject call when drawn.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class SelectObjectRecord2 extends IntRecord {
	public void draw(GdiCanvas g) {
		g.selectObject(value);
	}
}
