package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.data.BitmapData;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Combine the clipping region with the specified region in the given mode. An empty region with
 * RGN_COPY resets the clipping region.
 */
public class EmrExtSelectClipRgn extends EmfRecord {
	int regionSize;
	int mode;
	BitmapData region;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		regionSize = emfs.readDword();
		mode = emfs.readDword();
		region = new BitmapData(emfs, regionSize);

		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.extSelectClipRgn(mode, region);
	}
}
