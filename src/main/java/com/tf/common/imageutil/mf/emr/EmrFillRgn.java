package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.data.BitmapData;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Rectangle;
import java.io.IOException;

public class EmrFillRgn extends EmfRecord {
	
	Rectangle bounds;
	int count;
	int index;
	BitmapData data;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		this.bounds = reader.readRect();
		this.count = reader.readInt();
		this.index = reader.readInt();
		this.data = new BitmapData(reader, count);
		reader.endRecord();
	}

	public void play(GdiCanvas canvas) {
		canvas.setPaletteIndex(this.index);
		canvas.setPaletteData(this.data);
	}

	
}
