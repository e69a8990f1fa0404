package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * See {@link ClipRectRecord ClipRectRecord} for other records that are processed identically to this record.
 * 
 */
public class BeginPathRecord extends ClipRectRecord {

	public void play(GdiCanvas canvas) {
		canvas.beginPath();
	}

	
}
