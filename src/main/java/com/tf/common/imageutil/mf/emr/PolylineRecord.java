package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class PolylineRecord extends PolygonRecord {
	public void draw(GdiCanvas g) {
		g.polyline(points, count);
	}
}
