/*
 * Reads a STRETCHDIBITS record and always loads its bitmap from the header and bits offsets. It
 * then plays the bitmap through drawDib with the raster operation.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Rectangle;
import java.io.IOException;

public class EmrStretchDiBits extends EmfRecord {
	int dstX; 
	int dstY;
	int srcX; 
	int srcY; 
	int srcWidth; 
	int srcHeight; 
	int bmiOffset; 
	int bmiSize;
	int bitsOffset; 
	int bitsSize;
	int colorUsage; 
	int rop; 
	int dstWidth; 
	int dstHeight;
	Rectangle bounds;
	
	private DibImage image;
	
	public final void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		this.bounds = reader.readRect();
		this.dstX = reader.readInt();
		
		this.dstY = reader.readInt();
		this.srcX = reader.readInt();
		this.srcY = reader.readInt();
		this.srcWidth = reader.readInt();
		this.srcHeight = reader.readInt();
		this.bmiOffset = reader.readInt();
		this.bmiSize = reader.readInt();
		this.bitsOffset = reader.readInt();
		this.bitsSize = reader.readInt();
		this.colorUsage = reader.readInt();
		this.rop = reader.readInt();
		this.dstWidth = reader.readInt();
		this.dstHeight = reader.readInt();
		// The image is built unconditionally, so play can always call getImage.
		this.image = new DibImage(bmiOffset, bmiSize, bitsOffset, bitsSize, rop);
		this.image.setTransparentIndex(colorUsage);
		this.image.load(reader);
		reader.endRecord();
	}
	
	/**
	 * drawDib counts source rows from the bottom: for a 100-row bitmap with srcY 10 and srcHeight
	 * 20, it takes rows from top row 70.
	 */
	public void play(GdiCanvas canvas) {
		canvas.drawDib(dstX,
			dstY, dstWidth,
			dstHeight, srcX,
			srcY, srcWidth,
			srcHeight, image.getImage(),
			rop);
	}
}
