/*
 * Reads one dword as the mapping mode and applies it to the canvas. EmrSetBkMode reuses this
 * reading with a different draw.
 */
package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Change the mapping mode.
 */
public class EmrSetMapMode extends EmfRecord {
	int mode;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		mode = emfs.readDword();
	}

	public void draw(GdiCanvas g) {
		// The canvas ignores modes outside MM_TEXT (1) to MM_ANISOTROPIC (8) and keeps the mode it
		// had.
		g.setMapMode(mode);
	}
}
