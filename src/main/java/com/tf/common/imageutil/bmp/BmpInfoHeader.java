/*
 * Holds the BMP info header and moves it to and from a stream as little-endian values through
 * BmpInputStream and BmpOutputStream. A header size of 12 selects the short core layout of width,
 * height, planes and bit count as 16-bit values. Any other size selects the 40-byte layout, which
 * adds compression, image size, resolution and color counts. After reading, a zero image size and
 * a zero color count are filled in from width, height and bit count. ColorPalette asks
 * getHeaderSize, through the owning image, how wide each palette entry is, so this header has to
 * be read first.
 */
package com.tf.common.imageutil.bmp;

import com.tf.common.debug.DebugFlags;

import java.io.IOException;

class BmpInfoHeader {
    /**
     * Chooses the layout for read, write and dump: 12 means the core layout, every other value the
     * 40-byte one.
     */
    int headerSize;

    /**
     * In the 12-byte layout width and height are read as signed 16-bit values, so there they lie
     * in -32768..32767.
     */
    int width;

    int height;

    short planes;

    short bitCount;

    int compression;

    int imageSize;

    int xPelsPerMeter;

    int yPelsPerMeter;

    int colorsUsed;

    int colorsImportant;

    private final BmpImage owner;

    BmpInfoHeader(BmpImage owner) {
        this.owner = owner;
        // A fresh header therefore writes the 40-byte layout with one plane, unless read replaces
        // these values.
        headerSize = 40;
        planes = 1;
    }

    int getHeaderSize() {
        return headerSize;
    }

    void read(BmpInputStream bmpIn) throws IOException {
        try {
            headerSize = bmpIn.readLittleEndianInt();
            // The core branch leaves compression, imageSize and colorsUsed as they were, so on a
            // fresh instance they are still 0 and both derivations below apply.
            if (headerSize == 12) {
                width = bmpIn.readLittleEndianShort();
                height = bmpIn.readLittleEndianShort();
                planes = bmpIn.readLittleEndianShort();
                bitCount = bmpIn.readLittleEndianShort();
            } else {
                width = bmpIn.readLittleEndianInt();
                height = bmpIn.readLittleEndianInt();
                planes = bmpIn.readLittleEndianShort();
                bitCount = bmpIn.readLittleEndianShort();
                compression = bmpIn.readLittleEndianInt();
                imageSize = bmpIn.readLittleEndianInt();
                xPelsPerMeter = bmpIn.readLittleEndianInt();
                yPelsPerMeter = bmpIn.readLittleEndianInt();
                colorsUsed = bmpIn.readLittleEndianInt();
                colorsImportant = bmpIn.readLittleEndianInt();
            }
        } catch (IOException e) {
            throw e;
        }

        if (imageSize == 0) {
            // Row length in bits is rounded up to a multiple of 32, turned into bytes and
            // multiplied by the row count: width 10 at 24 bits gives (240 + 31) >> 5 = 8 words, 32
            // bytes per row, so 160 bytes for height 5.
            imageSize = (((width * bitCount + 31) >> 5) << 2) * height;
        }
        if (colorsUsed == 0 && bitCount < 16) {
            // Depths below 16 get the full table size, e.g. 8 bits gives 256 and 4 bits gives 16;
            // 16 bits and above keep 0.
            colorsUsed = 1 << bitCount;
        }
    }

    void write(BmpOutputStream bmpOut) throws IOException {
        try {
            bmpOut.writeLittleEndianInt(headerSize);

            // Fields are written as stored and nothing is recomputed, so imageSize and colorsUsed
            // must already hold their final values.
            if (headerSize == 12) {
                // 12-byte core header with 16-bit dimensions
                bmpOut.writeLittleEndianShort((short)width);
                // The casts keep only the low 16 bits, so a height of 70000 would be written as
                // 4464.
                bmpOut.writeLittleEndianShort((short)height);
                bmpOut.writeLittleEndianShort(planes);
                bmpOut.writeLittleEndianShort(bitCount);
            } else {
                bmpOut.writeLittleEndianInt(width);
                bmpOut.writeLittleEndianInt(height);
                bmpOut.writeLittleEndianShort(planes);
                bmpOut.writeLittleEndianShort(bitCount);
                bmpOut.writeLittleEndianInt(compression);
                bmpOut.writeLittleEndianInt(imageSize);
                bmpOut.writeLittleEndianInt(xPelsPerMeter);
                bmpOut.writeLittleEndianInt(yPelsPerMeter);
                bmpOut.writeLittleEndianInt(colorsUsed);
                bmpOut.writeLittleEndianInt(colorsImportant);
            }
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Logs the fields of whichever layout headerSize selects, and only while DebugFlags.enabled is
     * set; the core layout prints just four fields.
     */
    void dump() {
        if (headerSize == 12) {
            if (DebugFlags.enabled) {
                DebugFlags.log("Header (12) ---------- print");
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biWidth) " + width);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biHeight) " + height);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biPlanes) " + planes);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biBitCount) " + bitCount);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("Header (12) dump end---------- print");
            }
        } else {
            if (DebugFlags.enabled) {
                DebugFlags.log("Header (40) ---------- print");
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biWidth) " + width);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biHeight) " + height);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biPlanes) " + planes);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biBitCount) " + bitCount);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biCompression) " + compression);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biSizeImage) " + imageSize);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biXPelsPerMeter) " + xPelsPerMeter);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biYPelsPerMeter) " + yPelsPerMeter);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biClrUsed) " + colorsUsed);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("(biClrImportant) " + colorsImportant);
            }
            if (DebugFlags.enabled) {
                DebugFlags.log("Header (40) dump end---------- print");
            }
        }
    }
}
