package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrCreateDibPatternBrushPt extends EmfRecord {
	int left;
	int top;
	int right;
	int bottom;
	int startX;
	int startY;

	DibImage	arcData;
	
	public void read(EmfDataStream emfs) throws IOException {
		super.read(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		left = emfs.readDword();
		top = emfs.readDword();
		right = emfs.readDword();
		bottom = emfs.readDword();
		startX = emfs.readDword();
		startY = emfs.readDword();
		
		int contentLength = right-32;
		if ( contentLength > 0 ) {
			emfs.skip( contentLength );
		}
		
		arcData = new DibImage(right, bottom, startX, startY);
		arcData.setTransparentIndex( top );

		arcData.load(emfs);
		
		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.createPatternBrush( left, arcData );
	}
}
