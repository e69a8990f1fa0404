package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Combine the clipping region with the specified region (cbRgnData, iMode, RgnData) in the given
 * mode. An empty region with RGN_COPY resets the clipping region.
 */
public class EmrExtSelectClipRgn extends EmfRecord {
	int regionSize;
	int mode;
	com.tf.common.imageutil.mf.data.RegionData region;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		// regionSize is the byte length of the region data that follows the mode.
		regionSize = emfs.readDword();
		// mode is an RGN_* combine mode such as RGN_COPY.
		mode = emfs.readDword();
		region = new com.tf.common.imageutil.mf.data.RegionData(emfs, regionSize);

		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.extSelectClipRgn( regionSize, mode, region );
	}
}
