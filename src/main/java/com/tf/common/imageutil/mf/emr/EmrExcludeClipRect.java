/*
 * Reads one rectangle and excludes it from the canvas clip area; EmrIntersectClipRect reuses this
 * parsing and intersects instead.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

public class EmrExcludeClipRect extends EmfRecord {

	Rectangle2D.Double rect;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		this.rect = reader.readRect2D();
		reader.endRecord();
	}

	public void play(GdiCanvas canvas) {
		canvas.excludeClipRect(this.rect);
	}



	/**
	 * Debug text: the class name in brackets, a tab, then the rectangle.
	 */
	public String toString() {
		return "["+getClass().getName()+"]\t"
		+"rectlClip = "+this.rect;
	}

	
}
