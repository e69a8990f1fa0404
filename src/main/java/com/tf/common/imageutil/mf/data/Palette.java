package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.EmfDataStream;

import java.awt.Color;
import java.io.IOException;

/**
 * A wrapper for a logical palette: the version, the number of entries, then one
 * red, green, blue and flags byte for each entry.
 */
public class Palette {

	int version;
	Color[] colors;

	/**
	 * Constructor. Reads the version and the entries of the palette.
	 * @param reader the stream to read from
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	public Palette(EmfDataStream reader) throws IOException {
		version = reader.readWord();
		// The count is read as an unsigned word, so it lies between 0 and 65535 and is never
		// negative.
		int numEntries = reader.readWord();
		colors = new Color[numEntries];
		for (int i = 0; i < numEntries; i++) {
			int red = reader.readByte() & 0xFF;
			int green = reader.readByte() & 0xFF;
			int blue = reader.readByte() & 0xFF;
			reader.readByte();	// flags
			// Each entry takes 4 bytes; its flags byte is discarded and the colour is opaque.
			colors[i] = new Color(red, green, blue);
		}
	}

	/**
	 * Gets the colors of the palette entries.
	 */
	public Color[] getColors() { return colors; }
}
