package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * See {@link EmrStrokeAndFillPath EmrStrokeAndFillPath} for other records that are processed identically to this record.
 */
public class EndPathRecord extends EmrStrokeAndFillPath {

	public void play(GdiCanvas canvas) {
		canvas.endPath();
	}

	
}
