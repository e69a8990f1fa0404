package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * End current path definition phase. The path is kept for a following record that fills, strokes
 * or clips with it.
 */
public class EmrEndPath extends EmfRecord {
	/**
	 * Closes the path opened by the matching EmrBeginPath record.
	 */
	public void draw(GdiCanvas g) {
		g.endPath();
	}
}
