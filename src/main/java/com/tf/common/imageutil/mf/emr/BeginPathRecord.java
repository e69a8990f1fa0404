package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * BEGINPATH: a record with no body.
 */
public class BeginPathRecord extends EmfRecord {

	public void play(GdiCanvas canvas) {
		// Paired with EndPathRecord, which calls endPath() on the same canvas.
		canvas.beginPath();
	}

	
}
