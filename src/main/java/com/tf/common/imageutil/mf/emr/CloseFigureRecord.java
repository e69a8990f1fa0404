/*
 * Plays by asking the canvas to close its current figure; it keeps no fields.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class CloseFigureRecord extends EmfRecord {

	public void play(GdiCanvas canvas) {
		canvas.closeFigure();
	}

}
