package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * See {@link EmrEllipse EmrEllipse} for other records that are processed identically to this record.
 * 
 */
public class EmrRectangle extends EmrEllipse {

	/**
	 * Reuses the EmrEllipse reader; the four ints are the box edges.
	 */
	public void play(GdiCanvas canvas) {
		canvas.drawRectangle(left, top, right, bottom);
	}

}
