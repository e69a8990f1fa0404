package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrStrokePath extends EmfRecord {

	
	public void draw(GdiCanvas canvas) {
		canvas.strokePath();
	}

}
