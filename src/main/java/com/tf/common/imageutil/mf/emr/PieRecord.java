package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * See {@link EllipseRecord EllipseRecord} for other records that are processed identically to this record.
 * 
 */
public class PieRecord extends EllipseRecord {

	public void play(GdiCanvas canvas) {
		canvas.drawPie(left, top, right, bottom);
	}

}
