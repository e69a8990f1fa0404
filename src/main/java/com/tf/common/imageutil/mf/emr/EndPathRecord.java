package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * ENDPATH: a record with no body.
 */
public class EndPathRecord extends EmfRecord {

	public void play(GdiCanvas canvas) {
		// Counterpart of BeginPathRecord; the record has no body to read.
		canvas.endPath();
	}

	
}
