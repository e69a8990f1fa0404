package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.data.Transform;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;

public class EmrStretchBlt extends EmfRecord {

	Rectangle bounds;
	int x; 
	int y; 
	int width;
	int height;
	int rop; 
	int srcX; 
	int srcY;
	Transform transform;
	Color bkColor;
	int usage;
	int srcWidth; 
	int srcHeight; 
	int maskWidth; 
	int maskHeight; 
	int maskX; 
	int maskY;
	
	DibImage mask;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		
		reader.beginRecord(getRecordSize()-8);
		
		bounds = reader.readRect();
		x = reader.readInt();
		y = reader.readInt();
		width = reader.readInt();
		height = reader.readInt();
		rop = reader.readInt();
		srcX = reader.readInt();
		srcY = reader.readInt();
		transform = new Transform(reader);
		bkColor = reader.readColor();
		usage = reader.readInt();
		srcWidth = reader.readInt();
		srcHeight =reader.readInt();
		maskWidth = reader.readInt();
		maskHeight =reader.readInt();
		maskX = reader.readInt();
		maskY =reader.readInt();
		
		// the image is present only when all of its sizes are set
		if(srcWidth != 0 && srcHeight != 0 && maskWidth != 0 && maskHeight != 0) {
			mask = new DibImage(srcWidth, srcHeight, maskWidth, maskHeight, rop);
			mask.setTransparentIndex(usage);
			mask.load(reader);
		}
		reader.endRecord();
	}

	public void draw(GdiCanvas canvas) {
		if (srcWidth != 0 && srcHeight != 0 && maskWidth != 0 && maskHeight != 0) {
			canvas.stretchDib(x, y, width, height, srcX, srcY, maskX, maskY, mask.getImage(), rop);
		} else {
			canvas.stretchBlt(x, y, width, height, srcX, srcY, maskX, maskY, rop, bkColor);
		}
	}
}
