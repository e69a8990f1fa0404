package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.EmfDataStream;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * A wrapper for the logical pen of a pen-creating record.
 */
public class LogPen {
	
	int style;
	Point2D.Double width;
	Color color;
	
	/**
	 * Constructor. Reads the style, width and color of the pen.
	 * @param reader the stream to read from
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	public LogPen(EmfDataStream reader) throws IOException {
		// Fields are read in stream order: style, width, color. Reordering these lines shifts
		// every later value.
		style = reader.readDword();//style
		width = reader.readPoint();//width
		color = reader.readColor();//color
	}

	/**
	 * Gets the style of the pen.
	 */
	public int getStyle() { return style; }

	/**
	 * Gets the pen width.
	 */
	public Point2D.Double getWidth() { return width; }

	/**
	 * Gets the pen color.
	 */
	public Color getColor() { return color; }

	/**
	 * Provides a string representation of the pen.
	 */
	public String toString() {
		return "[LogPen = Style"+ style
		+ ", \t Width : "+ width
		+ ", \t Color : "+ color
		+ "]";
	}
}
