package com.tf.common.imageutil.mf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the little-endian values of a metafile and keeps the bound of the record being read,
 * so that a record can step to its end whatever it has read of its body.
 */
public class EmfDataStream {
	private final DataInputStream in;

	/** Bytes read so far. */
	private long position;

	/** Position at which the current record ends, or -1 when no record is open. */
	private long recordEnd = -1;

	private long markedPosition;

	private long markedRecordEnd;

	public EmfDataStream(InputStream is) {
		// Buffering makes mark and reset available on the underlying stream.
		this.in = new DataInputStream(new BufferedInputStream(is));
	}

	/**
	 * Opens a record whose remaining body is <code>length</code> bytes long from here;
	 * a negative length leaves no record open.
	 */
	public void beginRecord(int length) {
		// For example, at position 100 with a length of 32, the record ends at 132.
		this.recordEnd = length < 0 ? -1 : this.position + length;
	}

	/**
	 * Steps over what is left of the open record.
	 */
	public void skipToRecordEnd() throws IOException {
		// When the body was read past its bound, nothing is skipped; the stream cannot step back.
		if (this.recordEnd > this.position) {
			skip((int) (this.recordEnd - this.position));
		}
	}

	/**
	 * Steps to the end of the open record and closes it.
	 */
	public void endRecord() throws IOException {
		skipToRecordEnd();
		this.recordEnd = -1;
	}

	public void mark(int readLimit) {
		this.in.mark(readLimit);
		// The position and record end are saved with the mark so that reset restores them in step
		// with the underlying stream.
		this.markedPosition = this.position;
		this.markedRecordEnd = this.recordEnd;
	}

	public void reset() throws IOException {
		this.in.reset();
		this.position = this.markedPosition;
		this.recordEnd = this.markedRecordEnd;
	}

	public void skip(int count) throws IOException {
		if (count > 0) {
			// readFully throws EOFException at a premature end rather than skipping short. The
			// whole count is allocated at once.
			this.in.readFully(new byte[count]);
			this.position += count;
		}
	}

	public void close() throws IOException {
		this.in.close();
	}

	public byte readByte() throws IOException {
		this.position++;
		return this.in.readByte();
	}

	public void readFully(byte[] bytes) throws IOException {
		this.in.readFully(bytes);
		this.position += bytes.length;
	}

	/**
	 * @return <code>count</code> bytes, or null for a negative count
	 */
	public byte[] readBytes(int count) throws IOException {
		if (count < 0) {
			return null;
		}
		byte[] bytes = new byte[count];
		readFully(bytes);
		return bytes;
	}

	public short readShort() throws IOException {
		this.position += 2;
		// DataInputStream reads big-endian, and reversing the bytes gives the little-endian value:
		// bytes 0x34 0x12 become 0x1234.
		return Short.reverseBytes(this.in.readShort());
	}

	public int readWord() throws IOException {
		// A word is unsigned, from 0 to 65535.
		return readShort() & 0xFFFF;
	}

	public int readInt() throws IOException {
		this.position += 4;
		return Integer.reverseBytes(this.in.readInt());
	}

	public int readSignedInt() throws IOException {
		return readInt();
	}

	public int readDword() throws IOException {
		return readInt();
	}

	public long readUnsignedInt() throws IOException {
		return readInt() & 0xFFFFFFFFL;
	}

	public float readFloat() throws IOException {
		return Float.intBitsToFloat(readInt());
	}

	/**
	 * Reads a COLORREF: red, green, blue and a reserved byte.
	 */
	public Color readColor() throws IOException {
		int rgb = readInt();
		// Red is the low byte: 0x00FF8000 gives red 0x00, green 0x80 and blue 0xFF. The reserved
		// byte is dropped and the colour is opaque.
		return new Color(rgb & 0xFF, (rgb >> 8) & 0xFF, (rgb >> 16) & 0xFF);
	}

	public Point2D.Double readPoint() throws IOException {
		// Java evaluates arguments left to right, so x is read before y.
		return new Point2D.Double(readInt(), readInt());
	}

	public Point2D.Double readPoint16() throws IOException {
		return new Point2D.Double(readShort(), readShort());
	}

	public Dimension readSize() throws IOException {
		return new Dimension(readInt(), readInt());
	}

	/**
	 * Reads a RECTL (left, top, right, bottom).
	 */
	public Rectangle readRect() throws IOException {
		int left = readInt();
		int top = readInt();
		// The right and bottom are read in order, after left and top. For example, 10, 20, 30, 50
		// gives width 20 and height 30.
		return new Rectangle(left, top, readInt() - left, readInt() - top);
	}

	public Rectangle2D.Double readRect2D() throws IOException {
		int left = readInt();
		int top = readInt();
		return new Rectangle2D.Double(left, top, readInt() - left, readInt() - top);
	}
}
