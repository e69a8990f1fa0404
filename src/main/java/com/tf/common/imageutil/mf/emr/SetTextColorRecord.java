package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class SetTextColorRecord extends SetBkColorRecord {
	public void draw(GdiCanvas g) {
		g.setTextColor( color );
	}
}
