/*
 * Reads a table index and the palette following it; drawing hands both to the canvas.
 */
package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Store the specified palette in the object table at the palette's index.
 */
public class SetPaletteRecord2 extends EmfRecord {
	int paletteIndex;
	com.tf.common.imageutil.mf.data.Palette palette;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		paletteIndex = emfs.readDword();
		palette = new com.tf.common.imageutil.mf.data.Palette(emfs);

		// Closes the body opened by beginRecord, after the index and the Palette built from the
		// same stream.
		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.setPalette(paletteIndex, palette);
	}
}
