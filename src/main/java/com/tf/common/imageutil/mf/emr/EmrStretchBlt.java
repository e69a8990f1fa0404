/*
 * Reads a STRETCHBLT record: its bounds, destination rectangle, raster operation, source origin,
 * source transform, background colour, colour usage, the offsets and sizes of the bitmap header
 * and bits, and the source size. When all four offsets and sizes are non-zero, it loads a
 * DibImage, and play stretches that bitmap onto the destination. Otherwise play asks the canvas
 * for a blit with no source bitmap, where only the raster operation of brush and destination
 * applies.
 */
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
	/**
	 * The ROP3 index byte is held in bits 16 to 23; the canvas takes it out with (rop >>> 16) &
	 * 0xff.
	 */
	int rop; 
	int srcX; 
	int srcY;
	Transform transform;
	Color bkColor;
	int usage;
	int bmiOffset; 
	int bmiSize; 
	int bitsOffset; 
	int bitsSize; 
	int srcWidth; 
	int srcHeight;
	
	DibImage image;
	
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
		bmiOffset = reader.readInt();
		bmiSize =reader.readInt();
		bitsOffset = reader.readInt();
		bitsSize =reader.readInt();
		srcWidth = reader.readInt();
		srcHeight =reader.readInt();
		
		// the image is present only when the offsets and sizes of its header and bits are all set
		if(bmiOffset != 0 && bmiSize != 0 && bitsOffset != 0 && bitsSize != 0) {
			image = new DibImage(bmiOffset, bmiSize, bitsOffset, bitsSize, rop);
			// The colour usage field is handed to the image as its transparent index.
			image.setTransparentIndex(usage);
			image.load(reader);
		}
		reader.endRecord();
	}

	public void play(GdiCanvas canvas) {
		// This is the same test as in read, so image is never null on this branch.
		if (bmiOffset != 0 && bmiSize != 0 && bitsOffset != 0 && bitsSize != 0) {
			canvas.stretchDib(x, y, width, height, srcX, srcY, srcWidth, srcHeight, image.getImage(), rop);
		} else {
			canvas.stretchBlt(x, y, width, height, srcX, srcY, srcWidth, srcHeight, rop, bkColor);
		}
	}
}
