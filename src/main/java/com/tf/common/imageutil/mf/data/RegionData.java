package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.EmfDataStream;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * A wrapper for the region data of a region record: a 32-byte header holding the bounds of the
 * region, then the rectangles that make up the region.
 */
public class RegionData {

	/** Size of the header: dwSize, iType, nCount, nRgnSize and rclBounds. */
	static final int HEADER_SIZE = 32;

	Rectangle[] rectangles = new Rectangle[0];

	/**
	 * Constructor. Reads <code>byteCount</code> bytes of region data; a count smaller than
	 * the header leaves the region empty and reads nothing.
	 * @param reader the stream to read from
	 * @param byteCount the size of the region data in bytes
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	public RegionData(EmfDataStream reader, int byteCount) throws IOException {
		// When the size is below the header size, nothing is consumed from the stream.
		if (byteCount < HEADER_SIZE) {
			return;
		}
		reader.readDword();	// dwSize
		reader.readDword();	// iType
		int count = reader.readDword();
		reader.readDword();	// nRgnSize
		reader.readRect();	// rclBounds

		// no more rectangles than the data holds
		count = Math.max(0, Math.min(count, (byteCount - HEADER_SIZE) / 16));
		// Each rectangle takes 16 bytes. For example, a byteCount of 80 allows at most (80 - 32) /
		// 16 = 3 rectangles, and a negative count becomes 0.
		rectangles = new Rectangle[count];
		for (int i = 0; i < count; i++) {
			rectangles[i] = reader.readRect();
		}
		// The remaining bytes are skipped so the stream ends exactly byteCount bytes on. For
		// example, a byteCount of 90 with 3 rectangles skips 10.
		reader.skip(byteCount - HEADER_SIZE - count * 16);
	}

	/**
	 * Gets the rectangles that make up the region.
	 */
	public Rectangle[] getRectangles() { return rectangles; }
}
