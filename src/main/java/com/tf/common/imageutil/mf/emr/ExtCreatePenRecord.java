/*
 * Reads the body of an extended pen record into plain fields, taking words, ints, a color and a
 * six-float transform in a fixed stream order.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.data.Transform;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;

public class ExtCreatePenRecord extends EmfRecord {

	int style;
	int width;
	int brushStyle;
	int hatch;
	int x1;
	int y1;
	int x2;
	int y2;
	Transform transform;
	Color bkColor;
	int numEntries;
	int dashes;
	int cbData;
	int offData;
	int left;
	int bottom;
	Rectangle bounds;
		
	/**
	 * Reads the common header first, then reads the body between beginRecord(getRecordSize()-8)
	 * and endRecord; every later field depends on the exact order of these reads.
	 */
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);
		reader.beginRecord(getRecordSize()-8);
		this.bounds = reader.readRect();
		this.style = reader.readWord();
		this.width = reader.readWord();
		this.brushStyle = reader.readWord();
		this.hatch = reader.readWord();
		this.x1 = reader.readWord();
		this.y1 = reader.readWord();
		this.x2 = reader.readWord();
		// The transform consumes six floats here, between x2 and the background color, so y2 and
		// the int fields come after it.
		this.transform = new Transform(reader);
		this.bkColor = reader.readColor();
		this.y2 = reader.readInt();
		this.numEntries = reader.readInt();
		this.dashes = reader.readInt();  
		this.cbData = reader.readInt();
		this.offData = reader.readInt();
		this.left = reader.readWord();
		this.bottom = reader.readWord();
		reader.endRecord();
	}

	public void play(GdiCanvas canvas) {
		System.err.println("Not implemented yet");
	}

	
}
