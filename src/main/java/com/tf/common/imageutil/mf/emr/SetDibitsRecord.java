package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * This class is responsible for putting the device independent bitmap(DIB) onto the canvas.
 */
public class SetDibitsRecord extends EmfRecord {
	int usage;
	int mode;
	com.tf.common.imageutil.mf.data.BitmapData dibData;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		usage = emfs.readDword();
		mode = emfs.readDword();
		dibData = new com.tf.common.imageutil.mf.data.BitmapData(emfs, usage);

		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.setDibits( usage, mode, dibData );
	}
}
