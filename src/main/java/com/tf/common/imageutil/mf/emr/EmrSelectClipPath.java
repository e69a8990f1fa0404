package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * See {@link IntRecord IntRecord} for other records that are processed identically to this record.
 * 
 */
public class EmrSelectClipPath extends IntRecord {

	public void play(GdiCanvas canvas) {
		// value is the RGN_* mode for combining the path with the clip.
		canvas.selectClipPath(this.value);
	}

}
