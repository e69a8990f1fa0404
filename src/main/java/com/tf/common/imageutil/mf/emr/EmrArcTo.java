/*
 * Parses an arc record body as a bounding rectangle, then a start point, then an end point, and
 * hands all three to the canvas arcTo call when drawn.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

public class EmrArcTo extends EmfRecord {

	/**
	 * Package-private so EmrArc, EmrChord and EmrPie can draw from the same parsed values.
	 */
	Point2D.Double start;
	Point2D.Double end;
	Rectangle2D.Double bounds;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		// Limits reading to the body, which is the record size less its 8-byte header.
		reader.beginRecord(getRecordSize()-8);
		this.bounds = reader.readRect2D();
		this.start = reader.readPoint();
		this.end = reader.readPoint();
		reader.endRecord();
	}

	public void draw(GdiCanvas canvas) {
		canvas.arcTo(bounds, start, end);
	}

}
