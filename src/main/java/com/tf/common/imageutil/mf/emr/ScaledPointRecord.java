package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Point;
import java.io.IOException;

/**
 * Scaler Point Record.
 */
public class ScaledPointRecord extends EmfRecord {

	private Point point;
	
	private int mode;
	
	private float scaleX, scaleY;
	
	public final void read(EmfDataStream reader) throws IOException {
		super.read(reader);

		reader.beginRecord(getSize()-8);
		this.point = reader.readPoint();
		this.mode = reader.readInt();
		this.scaleX = reader.readFloat();
		this.scaleY = reader.readFloat();
		reader.endRecord();
	}
	
	
	public void play(GdiCanvas canvas) {
		canvas.setScaledPoint((int)point.getX(), (int)point.getY(), mode, scaleX, scaleY);
	}

	
}
