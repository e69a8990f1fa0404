package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrCreateMonoBrush extends EmfRecord {
	int left;
	int top;
	int right;
	int bottom;
	int startX;
	int startY;
	
	int dataSize;
	int extraSize;
	DibImage	image;
	
	public void read(EmfDataStream emfs) throws IOException {
		super.read(emfs);
		dataSize = getRecordSize() - 8;
		emfs.beginRecord(dataSize);

		left = emfs.readDword();
		top = emfs.readDword();
		right = emfs.readDword();
		bottom = emfs.readDword();
		startX = emfs.readDword();
		startY = emfs.readDword();
		extraSize = right - 32;
		if ( extraSize > 0 ) {
			for ( int i=0 ; i < extraSize / 4 ; i++ ) {
				emfs.readDword();
			}
		}
		
		if ( dataSize > 24 ) {
			image = new DibImage(right, bottom, startX, startY, true);
			image.setTransparentIndex( top );
			image.load(emfs);
		}
		emfs.endRecord();
	}
	
	public void draw(GdiCanvas g) {
		g.createMonoPatternBrush( left, image );
	}
}
