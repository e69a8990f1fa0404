package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.ClipRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * See {@link EmrExcludeClipRect EmrExcludeClipRect} for other records that are processed identically to this record.
 * 
 */
public class EmrIntersectClipRect extends EmrExcludeClipRect implements ClipRecord {
	
	/**
	 * Reads like EmrExcludeClipRect; intersects the clip with rect instead of excluding it.
	 */
	public void play(GdiCanvas canvas) {
		canvas.intersectClipRect(this.rect);
	}

}
