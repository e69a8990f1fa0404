/*
 * Reads a monochrome pattern brush like the DIB pattern brush record, skipping any gap before the
 * bitmap info, and loads a DibImage only when the body holds more than its six DWORDs.
 */
package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrCreateMonoBrush extends EmfRecord {
	int brushIndex;
	int colorUsage;
	int bmiOffset;
	int bmiSize;
	int bitsOffset;
	int bitsSize;
	
	int dataSize;
	int extraSize;
	DibImage	image;
	
	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		dataSize = getRecordSize() - 8;
		emfs.beginRecord(dataSize);

		brushIndex = emfs.readDword();
		colorUsage = emfs.readDword();
		bmiOffset = emfs.readDword();
		bmiSize = emfs.readDword();
		bitsOffset = emfs.readDword();
		bitsSize = emfs.readDword();
		// Gap between the 32 bytes read so far and the bitmap info, skipped in whole DWORDs; 8
		// extra bytes are consumed as two readDword calls.
		extraSize = bmiOffset - 32;
		if ( extraSize > 0 ) {
			for ( int i=0 ; i < extraSize / 4 ; i++ ) {
				emfs.readDword();
			}
		}
		
		// A 24-byte body holds only the six DWORDs; then image stays null and draw passes null to
		// createMonoPatternBrush.
		if ( dataSize > 24 ) {
			image = new DibImage(bmiOffset, bmiSize, bitsOffset, bitsSize, true);
			image.setTransparentIndex( colorUsage );
			image.load(emfs);
		}
		emfs.endRecord();
	}
	
	public void draw(GdiCanvas g) {
		g.createMonoPatternBrush( brushIndex, image );
	}
}
