/*
 * Reads its rectangle as ClipRectRecord2 does, but removes it from the clip.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class ExcludeClipRectRecord2 extends ClipRectRecord2 {
	public void draw(GdiCanvas g) {
		g.excludeClipRect(rect);
	}
}
