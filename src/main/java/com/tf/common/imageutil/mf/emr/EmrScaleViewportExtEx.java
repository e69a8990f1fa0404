package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Scale the extent of the viewport by the ratios xNum / xDenom and yNum / yDenom.
 */
public class EmrScaleViewportExtEx extends EmfRecord {
	/**
	 * EmrScaleWindowExtEx reads the same four ints; 1/2 and 3/1 halve the width and triple the
	 * height.
	 */
	int xNum;
	int xDenom;
	int yNum;
	int yDenom;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		xNum = emfs.readSignedInt();
		xDenom = emfs.readSignedInt();
		yNum = emfs.readSignedInt();
		yDenom = emfs.readSignedInt();
	}

	public void draw(GdiCanvas g) {
		g.scaleViewportExt(xNum, xDenom, yNum, yDenom);
	}
}
