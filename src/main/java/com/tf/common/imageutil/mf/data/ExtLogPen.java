package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.EmfDataStream;

import java.awt.Color;
import java.io.IOException;

/**
 * A wrapper for the extended logical pen of a pen-creating record.
 */
public class ExtLogPen {

	int penStyle;
	int width;
	int brushStyle;
	Color color;
	int[] styleEntries;

	/**
	 * Constructor. Reads the style, width, brush style, color, hatch and the
	 * lengths of the dashes and gaps of the pen.
	 * @param reader the stream to read from
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	public ExtLogPen(EmfDataStream reader) throws IOException {
		// The fields are read in the order of the stored layout.
		penStyle = reader.readDword();
		width = reader.readDword();
		brushStyle = reader.readDword();
		// The colour is a COLORREF, read as an opaque colour.
		color = reader.readColor();
		reader.readDword();	// hatch
		// The count comes from the data: a negative count makes the array creation throw
		// NegativeArraySizeException, and a large count allocates that many ints before any is
		// read.
		int numEntries = reader.readDword();
		styleEntries = new int[numEntries];
		for (int i = 0; i < numEntries; i++) {
			styleEntries[i] = reader.readDword();
		}
	}

	/**
	 * Gets the style of the pen.
	 */
	public int getPenStyle() { return penStyle; }

	/**
	 * Gets the pen width.
	 */
	public int getWidth() { return width; }

	/**
	 * Gets the style of the brush of the pen.
	 */
	public int getBrushStyle() { return brushStyle; }

	/**
	 * Gets the pen color.
	 */
	public Color getColor() { return color; }

	/**
	 * Gets the lengths of the dashes and gaps of a user-styled pen.
	 */
	public int[] getStyleEntries() { return styleEntries; }
}
