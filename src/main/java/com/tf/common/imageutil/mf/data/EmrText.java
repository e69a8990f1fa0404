package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.EmfDataStream;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * A wrapper for the text object of a text output record: the reference point, the number of
 * characters, the offset of the string, the options, the clipping rectangle and the offset of
 * the character spacing.
 */
public class EmrText {

	/**
	 * Offset of the text from the start of the record when the string follows this object:
	 * record header 8, bounds 16, graphics mode 4, scales 8 and this object 40.
	 */
	static final int TEXT_OFFSET = 76;

	Point2D.Double reference;
	int charCount;
	int stringOffset;
	int options;
	Rectangle bounds;
	int dxOffset;

	/**
	 * Constructor. Reads the text object and leaves the stream at the start of the string.
	 * @param reader the stream to read from
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	public EmrText(EmfDataStream reader) throws IOException {
		// The object takes 40 bytes: point 8, count 4, offset 4, options 4, rectangle 16 and
		// spacing offset 4.
		reference = reader.readPoint();
		charCount = reader.readDword();
		stringOffset = reader.readDword();
		options = reader.readDword();
		bounds = reader.readRect();
		dxOffset = reader.readDword();
		// An offset of 76 skips nothing and 80 skips 4. An offset below 76 also skips nothing,
		// because skip ignores counts of 0 or less.
		reader.skip(stringOffset - TEXT_OFFSET);
	}

	/**
	 * Gets the number of characters of the string.
	 */
	public int getCharCount() { return charCount; }

	/**
	 * Gets the reference point of the text.
	 */
	public Point2D.Double getReference() { return reference; }

	/**
	 * Gets the text output options.
	 */
	public int getOptions() { return options; }

	/**
	 * Gets the clipping and opaquing rectangle of the text.
	 */
	public Rectangle getBounds() { return bounds; }
}
