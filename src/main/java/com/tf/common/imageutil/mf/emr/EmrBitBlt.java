package com.tf.common.imageutil.mf.emr;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Bit-block transfer record; records of 100 bytes or less carry no bitmap and are drawn with only
 * the raster operation and background color.
 */
public class EmrBitBlt extends EmfRecord {
	/** bounding rect after applying the xform to upper-left and lower-right corners. */
	Rectangle bounds;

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

	com.tf.common.imageutil.mf.data.Transform srcTransform;

	/**
	 * Method of creating the color table
	 * DWORD iUsageSrc;
	 */
	int colorUsage;

	/**
	 * Offset of the source bitmap's info header from the start of the record.
	 * DWORD offBmiSrc;
	 */
	int bmiOffset;
	/**
	 * Size of the source bitmap's info header, in bytes.
	 * DWORD cbBmiSrc;
	 */
	int bmiSize;
	/**
	 * Offset of the source bitmap's bits from the start of the record.
	 * DWORD offBitsSrc;
	 */
	int bitsOffset;
	/**
	 * Size of the source bitmap's bits, in bytes.
	 * DWORD cbBitsSrc;
	 */
	int bitsSize;

	/** 
	 * Color to substitute for transparent pixels in the source bitmap.
	 * ColorRef bkColor;
	 */
	Color bkColor;

	DibImage image;

	/**
	 * Kept from readFrom so draw can make the same size test; image stays null when this is 100 or
	 * less.
	 */
	int		recordSize;
	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		recordSize = getRecordSize();
		emfs.beginRecord(recordSize - 8);

		bounds = emfs.readRect();

		dstX = emfs.readSignedInt();
		dstY = emfs.readSignedInt();
		dstWidth = emfs.readSignedInt();
		dstHeight = emfs.readSignedInt();

		rop = emfs.readDword();

		srcX = emfs.readSignedInt();
		srcY = emfs.readSignedInt();

		// Parsed in place to keep the stream position right; draw does not use srcTransform.
		srcTransform = new com.tf.common.imageutil.mf.data.Transform(emfs);

		bkColor = emfs.readColor();
		
		// only records longer than 100 bytes carry a bitmap
		if ( recordSize > 100 ) {
			// The part up to bkColor is 80 bytes (8 header, 16 bounds, 28 destination, rop and
			// source, 24 transform, 4 color); these five DWORDs bring it to 100, so only longer
			// records have room for bitmap data.
			colorUsage = emfs.readDword();
	
			bmiOffset = emfs.readDword();
			bmiSize = emfs.readDword();
			bitsOffset = emfs.readDword();
			bitsSize = emfs.readDword();
			
			image = new DibImage( bmiOffset, bmiSize, bitsOffset, bitsSize, rop );
			image.setTransparentIndex( colorUsage );
			image.load( emfs );
		}
		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		// Same test as readFrom; image is non-null only on this branch.
		if ( recordSize > 100 ) {
			g.stretchBlt( dstX, dstY, dstWidth, dstHeight, rop, bkColor, image.getImage() );
		} else {
			g.stretchBltWithoutBitmap( dstX, dstY, dstWidth, dstHeight, rop, bkColor );
		}
	}
}
