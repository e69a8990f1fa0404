package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class PolyPolylineRecord extends PolygonRecord {
	public void draw(GdiCanvas g) {
		g.polyPolyline(points, count);
	}
}
