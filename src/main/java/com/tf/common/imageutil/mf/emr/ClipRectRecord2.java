/*
 * Reads one rectangle from a record body and, when drawn, intersects the canvas clip with it.
 */
package com.tf.common.imageutil.mf.emr;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class ClipRectRecord2 extends EmfRecord {
	/**
	 * Set by readFrom; ExcludeClipRectRecord2 reuses it.
	 */
	Rectangle2D.Double rect;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		rect = emfs.readRect2D();
	}

	public void draw(GdiCanvas g) {
		g.intersectClipRect(rect);
	}
}
