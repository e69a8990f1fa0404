/*
 * Reads a size from the record body and sets it as the window extent. EmrSetViewportExtEx reuses
 * this reading for the viewport extent.
 */
package com.tf.common.imageutil.mf.emr;

import java.awt.Dimension;
import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Define the logical size of the window.
 */
public class EmrSetWindowExtEx extends EmfRecord {
	Dimension size;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		size = emfs.readSize();
	}

	public void draw(GdiCanvas g) {
		// The canvas ignores a size with a zero width or height.
		g.setWindowExt(size);
	}
	
	public Dimension getSize(){
		return size;
	}
}
