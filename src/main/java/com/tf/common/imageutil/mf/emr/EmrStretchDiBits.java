package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Rectangle;
import java.io.IOException;

public class EmrStretchDiBits extends EmfRecord {
	int count; 
	int x1;
	int y1; 
	int x2; 
	int y2; 
	int x3; 
	int y3; 
	int x4;
	int y4; 
	int x5;
	int y5; 
	int mode; 
	int x6; 
	int y6;
	Rectangle bounds;
	
	private DibImage path;
	
	public final void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		this.bounds = reader.readRect();
		this.count = reader.readInt();
		
		this.x1 = reader.readInt();
		this.y1 = reader.readInt();
		this.x2 = reader.readInt();
		this.y2 = reader.readInt();
		this.x3 = reader.readInt();
		this.y3 = reader.readInt();
		this.x4 = reader.readInt();
		this.y4 = reader.readInt();
		this.x5 = reader.readInt();
		this.y5 = reader.readInt();
		this.mode = reader.readInt();
		this.x6 = reader.readInt();
		this.y6 = reader.readInt();
		this.path = new DibImage(y3, x4, y4, x5, mode);
		this.path.setTransparentIndex(y5);
		this.path.load(reader);
		reader.endRecord();
	}
	
	public void draw(GdiCanvas canvas) {
		canvas.drawDib(count,
			x1, x6,
			y6, y1,
			x2, y2,
			x3, path.getImage(),
			mode);
	}
}
