package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * STROKEANDFILLPATH: the bounds are the whole body; the path is stroked and filled.
 */
public class EmrStrokeAndFillPath extends EmfRecord {
	
	Rectangle bounds;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		// The bounds are only stored; play uses the path the canvas built.
		this.bounds = reader.readRect();
		reader.endRecord();
	}

	public void play(GdiCanvas canvas) {
		// Uses up the path, so a later stroke or fill finds none and draws nothing.
		canvas.strokeAndFillPath();
	}
}
