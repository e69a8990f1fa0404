package com.tf.common.imageutil.mf.gdi;

import com.tf.common.imageutil.mf.EmfDataStream;

import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The header of a device independent bitmap: a BITMAPCOREHEADER (12 bytes) or a
 * BITMAPINFOHEADER (40 bytes, or the longer V4/V5 forms), the colour masks of a BI_BITFIELDS
 * bitmap and the colour table.
 */
public class BitmapHeader {
	private static final int BI_BITFIELDS = 3;

	int headerSize;
	int width;
	int height;
	int bitCount;
	int compression;
	int colorsUsed;
	int[] masks;
	/** The colour table as 0xRRGGBB values. */
	int[] colors = new int[0];
	/**
	 * Set for a bitmap that is painted with OR (SRCPAINT): the black entries of its colour table
	 * are transparent, as OR-ing black leaves the destination unchanged.
	 */
	boolean transparentBlack;

	/**
	 * Reads the header, then the masks and the colour table that follow it, from the stream.
	 */
	public BitmapHeader(EmfDataStream s, boolean transparentBlack) throws IOException {
		this.transparentBlack = transparentBlack;
		int size = s.readInt();
		// Any header is at least 12 bytes, so a smaller declared size still leaves room for
		// readHeader. For size 40, another 36 bytes are read.
		ByteBuffer head = ByteBuffer.allocate(Math.max(size, 12)).order(ByteOrder.LITTLE_ENDIAN);
		head.putInt(size).put(s.readBytes(head.capacity() - 4));
		head.rewind();
		readHeader(head);
		// The table length depends on the header just parsed. With a 40-byte header, 8 bits per
		// pixel and no colorsUsed, it is 256 * 4 = 1024 bytes.
		byte[] table = s.readBytes(tableSize());
		ByteBuffer all = ByteBuffer.allocate(head.capacity() + table.length).order(ByteOrder.LITTLE_ENDIAN);
		// readTable reads masks at absolute offsets from the header's start, so header and table
		// must be in one buffer.
		all.put(head.array()).put(table);
		readTable(all);
	}

	/**
	 * Reads the header, the masks and the colour table from <code>data</code>.
	 */
	public BitmapHeader(byte[] data, boolean transparentBlack) {
		this.transparentBlack = transparentBlack;
		ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		readHeader(b);
		readTable(b);
	}

	private void readHeader(ByteBuffer b) {
		headerSize = b.getInt();
		if (headerSize == 12) {
			// The 12-byte core header holds 16-bit width and height; the longer headers hold
			// 32-bit ones.
			width = b.getShort();
			height = b.getShort();
			b.getShort(); // planes
			bitCount = b.getShort();
		} else {
			width = b.getInt();
			height = b.getInt();
			b.getShort(); // planes
			bitCount = b.getShort();
			compression = b.getInt();
			b.getInt(); // image size
			b.getInt(); // x pixels per meter
			b.getInt(); // y pixels per meter
			colorsUsed = b.getInt();
			b.getInt(); // colours important
		}
	}

	/**
	 * @return the bytes of the masks and the colour table that follow the header.
	 */
	private int tableSize() {
		// Separate masks follow only a 40-byte header; the V4/V5 headers hold them inside. A
		// 16-bit BI_BITFIELDS bitmap with a 40-byte header gives 12 + 0 = 12 bytes.
		int masksSize = compression == BI_BITFIELDS && headerSize == 40 ? 12 : 0;
		// Core table entries are 3 bytes (blue, green, red); the others are 4 bytes with a padding
		// byte.
		return masksSize + colorCount() * (headerSize == 12 ? 3 : 4);
	}

	private int colorCount() {
		// A colorsUsed outside 1 to 256 is ignored, giving the full table of the bit depth (4 bits
		// gives 16). Above 8 bits there is no table.
		if (colorsUsed > 0 && colorsUsed <= 256) {
			return colorsUsed;
		}
		return bitCount <= 8 ? 1 << bitCount : 0;
	}

	private void readTable(ByteBuffer b) {
		int at = Math.max(headerSize, 12);
		// the masks follow a 40-byte header and are part of the V4/V5 headers, at offset 40 in both
		if (compression == BI_BITFIELDS && headerSize >= 40 && b.limit() >= 52) {
			masks = new int[] {b.getInt(40), b.getInt(44), b.getInt(48)};
			if (headerSize == 40) {
				at += 12;
			}
		}
		// Clamping to the limit makes a short buffer yield an empty table instead of an exception.
		b.position(Math.min(at, b.limit()));
		int step = headerSize == 12 ? 3 : 4;
		// Entries beyond the data are dropped, so colors may be shorter than colorCount().
		int n = Math.min(colorCount(), b.remaining() / step);
		colors = new int[n];
		for (int i = 0; i < n; i++) {
			int blue = b.get() & 0xff;
			int green = b.get() & 0xff;
			int red = b.get() & 0xff;
			if (step == 4) {
				b.get();
			}
			colors[i] = (red << 16) | (green << 8) | blue;
		}
	}

	/**
	 * @return the colour model of the pixels DibImage decodes: indexed up to 8 bits per pixel,
	 * the 16-bit masks (5-5-5 unless BI_BITFIELDS names others), opaque RGB above.
	 */
	public ColorModel getColorModel() {
		if (bitCount <= 8) {
			// A bit count of 0 is treated as 1, which gives a 2-entry map.
			int size = 1 << Math.max(1, Math.min(bitCount, 8));
			int[] cmap = new int[size];
			for (int i = 0; i < size; i++) {
				// without a colour table the indices are a grey ramp, black to white
				int rgb = i < colors.length ? colors[i] : 0x010101 * (i * 255 / (size - 1));
				// Black entries get alpha 0 for an OR-painted bitmap; every other entry is opaque.
				cmap[i] = transparentBlack && rgb == 0 ? 0 : rgb | 0xff000000;
			}
			// Index widths are rounded up to 1, 4 or 8 bits, so a 2-bit bitmap uses 4-bit indices
			// over its 4 entries.
			int bits = bitCount <= 1 ? 1 : bitCount <= 4 ? 4 : 8;
			// hasAlpha is true so the alpha of each cmap entry counts; -1 marks no index as
			// transparent.
			return new IndexColorModel(bits, size, cmap, 0, true, -1, DataBuffer.TYPE_BYTE);
		}
		if (bitCount == 16) {
			if (masks != null) {
				return new DirectColorModel(16, masks[0], masks[1], masks[2]);
			}
			// The default 16-bit layout is 5-5-5: red 0x7c00, green 0x03e0, blue 0x001f.
			return new DirectColorModel(16, 0x7c00, 0x03e0, 0x001f);
		}
		// 24- and 32-bit pixels are decoded as opaque RGB, and any fourth byte is ignored.
		return new DirectColorModel(24, 0xff0000, 0x00ff00, 0x0000ff);
	}
}
