/*
 * Reads a bitmap pattern brush as six DWORDs (index, color usage, bitmap info offset and size,
 * bits offset and size), then the bitmap itself into a DibImage, which draw registers on the
 * canvas under that index.
 */
package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrCreateDibPatternBrushPt extends EmfRecord {
	int brushIndex;
	int colorUsage;
	int bmiOffset;
	int bmiSize;
	int bitsOffset;
	int bitsSize;

	DibImage	image;
	
	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		brushIndex = emfs.readDword();
		colorUsage = emfs.readDword();
		bmiOffset = emfs.readDword();
		bmiSize = emfs.readDword();
		bitsOffset = emfs.readDword();
		bitsSize = emfs.readDword();
		
		// Offsets count from the record start, and 32 bytes (8 header plus six DWORDs) are already
		// consumed; bmiOffset 40 skips 8 bytes, while 32 or less skips nothing.
		int bytesBeforeBmi = bmiOffset-32;
		if ( bytesBeforeBmi > 0 ) {
			emfs.skip( bytesBeforeBmi );
		}
		
		image = new DibImage(bmiOffset, bmiSize, bitsOffset, bitsSize);
		image.setTransparentIndex( colorUsage );

		image.load(emfs);
		
		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.createPatternBrush( brushIndex, image );
	}
}
