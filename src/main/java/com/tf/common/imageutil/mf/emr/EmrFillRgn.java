/*
 * Reads a bounds rectangle, a region data size, a brush handle and the region, then fills that
 * region with the named brush.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.data.RegionData;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Rectangle;
import java.io.IOException;

public class EmrFillRgn extends EmfRecord {
	
	Rectangle bounds;
	int regionSize;
	int brushHandle;
	RegionData region;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		this.bounds = reader.readRect();
		this.regionSize = reader.readInt();
		this.brushHandle = reader.readInt();
		// The region is parsed using the size read just before it.
		this.region = new RegionData(reader, regionSize);
		reader.endRecord();
	}

	public void play(GdiCanvas canvas) {
		// The brush is set first so that fillRegion paints with the brush this record names.
		canvas.setRegionBrush(this.brushHandle);
		canvas.fillRegion(this.region);
	}

	
}
