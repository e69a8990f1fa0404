package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Mark the beginning of path definition . any previous path is discarded and current position is unaffected.
 * any object that has been already selected into the DC is return to the DC. then all further draw are
 * used for the path definition.
 */
public class EmrBeginPath extends EmfRecord {
	/**
	 * Opens the path that EmrEndPath later closes for fill, stroke or clip records.
	 */
	public void draw(GdiCanvas g) {
		g.beginPath();
	}
}
