/*
 * Reads an object-table index and a LogPen from the record body, then registers that pen under the
 * index on the canvas when drawn.
 */
package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrCreatePen extends EmfRecord {
	int penIndex;
	com.tf.common.imageutil.mf.data.LogPen penData;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		this.penIndex = emfs.readDword();
		this.penData = new com.tf.common.imageutil.mf.data.LogPen(emfs);
	}

	public void draw(GdiCanvas g) {
		g.createPen(penIndex, penData);
	}
}
