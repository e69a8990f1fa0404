package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;
import com.tf.common.imageutil.mf.gdi.GdiFont;

/**
 * Create a logical font and store it into the object table. Only the LOGFONTW part of the record
 * is read; the full name, style and script that may follow it are not used.
 */
public class EmrExtCreateFontIndirectW extends EmfRecord {
	int fontIndex;
	int height;
	int width;
	int escapement;
	int weight;
	byte italic;
	byte underline;
	byte strikeout;
	byte charset;
	byte pitchAndFamily;
	String faceName;

	public void readFrom(EmfDataStream emfs) throws IOException {
		super.readFrom(emfs);
		// Fields follow the header in LOGFONTW order: five LONGs, eight BYTEs, then the face name.
		fontIndex = emfs.readDword();
		height = emfs.readSignedInt();
		width = emfs.readSignedInt();
		escapement = emfs.readSignedInt();
		emfs.readSignedInt();	// orientation
		weight = emfs.readSignedInt();
		italic = emfs.readByte();
		underline = emfs.readByte();
		strikeout = emfs.readByte();
		charset = emfs.readByte();
		emfs.readByte();	// out precision
		emfs.readByte();	// clip precision
		emfs.readByte();	// quality
		pitchAndFamily = emfs.readByte();

		// 32 UTF-16LE characters, the name ends at the first NUL
		StringBuffer name = new StringBuffer();
		boolean ended = false;
		// All 32 slots are read even after the NUL, so the stream ends past the whole name;
		// characters after the NUL are dropped.
		for ( int i=0 ; i < 32 ; i++ ) {
			char c = (char) emfs.readWord();
			if ( c == 0 ) {
				ended = true;
			} else if ( !ended ) {
				name.append(c);
			}
		}
		faceName = name.toString();

		emfs.endRecord();
	}

	/**
	 * charset is masked to 0..255 because Java bytes are signed: a stored 0xEE gives 238, not -18.
	 */
	public void draw(GdiCanvas g) {
		// the angle of the text is the escapement
		g.createFont(fontIndex, new GdiFont(height, width, escapement, weight, italic != 0,
				underline != 0, strikeout != 0, charset & 0xFF, pitchAndFamily, faceName));
	}
}
