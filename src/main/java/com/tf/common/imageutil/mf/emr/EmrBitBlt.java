package com.tf.common.imageutil.mf.emr;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrBitBlt extends EmfRecord {
	/** bounding rect after applying the xform to upper-left and lower-right corners. */
	Rectangle clipBounds;

	/** 
	 * Logical x-coordinate of the upper-left corner of the destination rectangle.
	 * LONG xDest;
	 */
	int dstX;
	/** 
	 * Logical y-coordinate of the upper-left corner of the destination rectangle;
	 * LONG yDest;
	 */
	int dstY;
	/**
	 * Logical width of the destination rectangle.
	 * LONG cxDest;
	 */
	int dstWidth;
	/**
	 * Logical height of the destination rectangle.
	 * LONG cyDest;
	 */
	int dstHeight;
	/** 
	 * Code that specifies how the source pixels, the current brush in the device context,
	 * and the destination pixels are to be combined to form the new image.
	 */
	int rop;
	/** 
	 * Logical x-coordinate of the source bitmap's upper-left corner.
	 * LONG xSrc;
	 */
	int srcX;
	/** 
	 * Logical y-coordinate of the source bitmap's upper-left corner.
	 * LONG ySrc;
	 */
	int srcY;

	com.tf.common.imageutil.mf.data.Transform bitmapInfo;

	/**
	 * Method of creating the color table
	 * DWORD iUsageSrc;
	 */
	int colorUsage;

	/**
	 * Width of the bitmap, in pixels.
	 * LONG biWidth;
	 */
	int srcWidth;
	/**
	 * Height of the bitmap, in pixels.
	 * LONG biHeight;
	 */
	int srcHeight;
	/**
	 * Number of planes for the target device.
	 * WORD biPlanes;
	 */
	int srcPlanes;
	/**
	 * Number of bits per pixel.
	 * WORD biBitCount;
	 */
	int srcBitCount;

	/** 
	 * Color to substitute for transparent pixels in the source bitmap.
	 * ColorRef bkColor;
	 */
	Color bkColor;

	DibImage transform;

	int		recordSize;
	public void read(EmfDataStream emfs) throws IOException {
		super.read(emfs);
		recordSize = getRecordSize();
		emfs.beginRecord(recordSize - 8);

		clipBounds = emfs.readRect();

		dstX = emfs.readSignedInt();
		dstY = emfs.readSignedInt();
		dstWidth = emfs.readSignedInt();
		dstHeight = emfs.readSignedInt();

		rop = emfs.readDword();

		srcX = emfs.readSignedInt();
		srcY = emfs.readSignedInt();

		bitmapInfo = new com.tf.common.imageutil.mf.data.Transform(emfs);

		bkColor = emfs.readColor();
		
		// only records longer than 100 bytes carry a bitmap
		if ( recordSize > 100 ) {
			colorUsage = emfs.readDword();
	
			srcWidth = emfs.readDword();
			srcHeight = emfs.readDword();
			srcPlanes = emfs.readDword();
			srcBitCount = emfs.readDword();
			
			transform = new DibImage( srcWidth, srcHeight, srcPlanes, srcBitCount, rop );
			transform.setTransparentIndex( colorUsage );
			transform.load( emfs );
		}
		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		if ( recordSize > 100 ) {
			g.stretchBlt( dstX, dstY, dstWidth, dstHeight, rop, bkColor, transform.getImage() );
		} else {
			g.stretchBltWithoutBitmap( dstX, dstY, dstWidth, dstHeight, rop, bkColor );
		}
	}
}
