package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * End current path definition phase. the path is selected into the DC as the default clipping
 * region, and then any object that has been previously selected into the DC are return to the DC.
 */
public class EmrEndPath extends EmfRecord {
	public void draw(GdiCanvas g) {
		g.endPath();
	}
}
