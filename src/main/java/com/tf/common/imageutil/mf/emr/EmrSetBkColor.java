/*
 * Reads one colour from the record body and sets it as the canvas background colour when played.
 */
package com.tf.common.imageutil.mf.emr;

import java.awt.Color;
import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrSetBkColor extends EmfRecord {
	
	/**
	 * Package-private so that EmrSetTextColor can reuse the same colour reading for its own draw.
	 */
	Color color;

	public void readFrom(EmfDataStream emfs) throws IOException {

		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		color = emfs.readColor();
	}

	public void draw(GdiCanvas g) {
		g.setBkColor( color );
	}
}
