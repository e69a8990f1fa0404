package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.data.RegionData;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Rectangle;
import java.io.IOException;

public class EmrFillRgn extends EmfRecord {
	
	Rectangle bounds;
	int count;
	int index;
	RegionData data;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		this.bounds = reader.readRect();
		this.count = reader.readInt();
		this.index = reader.readInt();
		this.data = new RegionData(reader, count);
		reader.endRecord();
	}

	public void draw(GdiCanvas canvas) {
		canvas.setRegionBrush(this.index);
		canvas.fillRegion(this.data);
	}

	
}
