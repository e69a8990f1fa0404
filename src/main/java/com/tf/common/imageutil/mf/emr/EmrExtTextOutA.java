/*
 * Reads a text output record as bounds, graphics mode, two scale factors and an EmrText header,
 * then the characters through readText, which EmrExtTextOutW overrides to decode UTF-16.
 */
package com.tf.common.imageutil.mf.emr;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrExtTextOutA extends EmfRecord {

	Rectangle2D.Double bounds;
	int graphicsMode;
	float scaleX;
	float scaleY;
	com.tf.common.imageutil.mf.data.EmrText textData;

	/**
	 * Set only by the UTF-16 subclass; rawBytes is set only by this class's readText.
	 */
	String text;
	byte[] rawBytes;
	
	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		emfs.beginRecord(getRecordSize() - 8);

		bounds = emfs.readRect2D();
		graphicsMode = emfs.readDword();	// GM_COMPATIBLE(1) or GM_ADVANCED(2)
		scaleX = emfs.readFloat();
		scaleY = emfs.readFloat();

		textData = new com.tf.common.imageutil.mf.data.EmrText(emfs);
		// Has to follow the EmrText parse, because the character count sizes the read.
		readText(emfs);
		
		emfs.endRecord();
	}
	
	public void readText( EmfDataStream emfs ) throws IOException {
		// One byte per character: a count of 5 reads 5 bytes.
		rawBytes = new byte[textData.getCharCount()];
		emfs.readFully( rawBytes );
	}
	
	public void draw(GdiCanvas g) {
		g.extTextOut( graphicsMode, scaleX, scaleY, textData, rawBytes, bounds );
	}
}
