package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Store the specified palette.
 */
public class SetPaletteRecord2 extends EmfRecord {
	int startIndex;
	com.tf.common.imageutil.mf.data.Palette palette;

	public void read(EmfDataStream emfs) throws IOException {
		super.read(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		startIndex = emfs.readDword();
		palette = new com.tf.common.imageutil.mf.data.Palette(emfs);

		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.setPalette(startIndex, palette);
	}
}
