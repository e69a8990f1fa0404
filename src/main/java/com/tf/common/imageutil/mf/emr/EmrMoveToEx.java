/*
 * Reads one point and passes it to the canvas moveToEx call when drawn.
 */
package com.tf.common.imageutil.mf.emr;

import java.awt.geom.Point2D;
import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrMoveToEx extends EmfRecord {
	Point2D.Double point;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		// The body is the record size less its 8-byte header.
		emfs.beginRecord(getRecordSize() - 8);

		point = emfs.readPoint();
	}

	public void draw(GdiCanvas g) {
		g.moveToEx(point);
	}
}
