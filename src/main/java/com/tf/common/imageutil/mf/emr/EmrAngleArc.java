package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * Draw a line from the current position to the start of an arc of a circle, then the arc.
 */
public class EmrAngleArc extends EmfRecord {

	private Point2D.Double center;
	
	private int radius;
	
	private float startAngle, sweepAngle;
	
	/**
	 * Reads the body after the 8-byte type and size header: center point, radius, then start and
	 * sweep angles as floats.
	 */
	public final void read(EmfDataStream reader) throws IOException {
		super.read(reader);

		reader.beginRecord(getRecordSize()-8);
		this.center = reader.readPoint();
		this.radius = reader.readInt();
		this.startAngle = reader.readFloat();
		this.sweepAngle = reader.readFloat();
		reader.endRecord();
	}
	
	
	public void play(GdiCanvas canvas) {
		// The center is truncated toward zero to whole units before drawing.
		canvas.angleArc((int)center.getX(), (int)center.getY(), radius, startAngle, sweepAngle);
	}

	
}
