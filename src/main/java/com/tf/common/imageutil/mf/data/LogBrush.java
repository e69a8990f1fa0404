package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.EmfDataStream;

import java.awt.Color;
import java.io.IOException;

/**
 * A wrapper for the logical brush of a brush-creating record.
 */
public class LogBrush {

	int style;
	Color color;
	int hatch;

	/**
	 * Constructor. Reads the style, color and hatch of the brush.
	 * @param reader the stream to read from
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	public LogBrush(EmfDataStream reader) throws IOException {
		// A brush takes 12 bytes, read in the stored order: style, COLORREF and hatch.
		style = reader.readDword();
		color = reader.readColor();
		hatch = reader.readDword();
	}

	/**
	 * Gets the style of the brush.
	 */
	public int getStyle() { return style; }

	/**
	 * Gets the brush color.
	 */
	public Color getColor() { return color; }

	/**
	 * Gets the hatch style of the brush.
	 */
	public int getHatch() { return hatch; }
}
