package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * Draw a line from the current position to the start of an arc of a circle, then the arc.
 */
public class EmrAngleArc extends EmfRecord {

	private Point2D.Double point;
	
	private int mode;
	
	private float scaleX, scaleY;
	
	public final void read(EmfDataStream reader) throws IOException {
		super.read(reader);

		reader.beginRecord(getRecordSize()-8);
		this.point = reader.readPoint();
		this.mode = reader.readInt();
		this.scaleX = reader.readFloat();
		this.scaleY = reader.readFloat();
		reader.endRecord();
	}
	
	
	public void draw(GdiCanvas canvas) {
		canvas.angleArc((int)point.getX(), (int)point.getY(), mode, scaleX, scaleY);
	}

	
}
