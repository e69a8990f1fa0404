/*
 * Reads an object-table index and a LogBrush, then registers that brush under the index on the
 * canvas when drawn.
 */
package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrCreateBrushIndirect extends EmfRecord {
	private int brushIndex;
	private com.tf.common.imageutil.mf.data.LogBrush brushData;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		// The index comes first; the LogBrush constructor then reads the rest of the body from the
		// same stream.
		brushIndex = emfs.readDword();
		brushData = new com.tf.common.imageutil.mf.data.LogBrush(emfs);

		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.createBrush(brushIndex, brushData);
	}
}
