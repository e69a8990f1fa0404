package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Change the world transform in one of the following mode. MWT_IDENTITY - reset transform matrix.
 * MWT_RIGHTMULTIPLY - apply transform matrix in the pre-transform mode. (notated
 * PreConcatenate(M)). MWT_LEFTMULTIPLY - apply transform matrix in the post-transform mode.
 * (notated PostConcatenate(M))
 */
public class EmrModifyWorldTransform extends EmfRecord {
	com.tf.common.imageutil.mf.data.Transform matrix;
	int mode;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);
		// The six-value matrix comes before the mode in the record, so these two reads must stay
		// in this order.
		matrix = new com.tf.common.imageutil.mf.data.Transform(emfs);
		mode = emfs.readDword();

		emfs.endRecord();
	}

	public void draw(GdiCanvas g) {
		g.modifyWorldTransform(matrix, mode);
	}

	public String toString() {
		// Indexed by the mode value; index 0 is unused and a mode of 4 or more prints as UNKNOWN.
		String[] modes = { "", "MWT_IDENTITY", "MWT_LEFTMULTIPLY", "MWT_RIGHTMULTIPLY" };
		String modeName = "UNKNOWN";

		System.out.println("AR length : " + modes.length);

		if (mode < modes.length) {
			modeName = modes[mode];
		}

		return new StringBuffer().append("[").append(this.getClass().getName()).append("]\t")
				.append("ED X : ").append(matrix.getDx()).append("ED Y : ").append(matrix.getDy())
				.append("\n").append("\t\t").append("EM 11: ").append(matrix.getM11())
				.append("ED 12: ").append(matrix.getM12()).append("ED 21: ").append(matrix.getM21())
				.append("ED 22: ").append(matrix.getM22()).append("IMode: ").append(modeName)
				.toString();
	}
}
