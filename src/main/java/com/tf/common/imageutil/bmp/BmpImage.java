package com.tf.common.imageutil.bmp;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

/**
 * Windows bitmap codec: decodes a .bmp file, or a DIB that starts at its info header, with
 * 12- or 40-byte (and longer) info headers, uncompressed 1-, 4-, 8-, 24- and 32-bit rows,
 * bottom-up or top-down; writes a BufferedImage as an uncompressed bottom-up .bmp, with a
 * palette when the image has a 1-, 4- or 8-bit index colour model and as 24-bit otherwise.
 */
public class BmpImage {

    /** "BM" read as a little-endian short. */
    private static final int BM = 0x4d42;

    /**
     * This flag is static, so one setting applies to every decode in every thread, and it is read
     * while a bitmap is decoded.
     */
    private static boolean forceAlpha = false;

    private final BmpInfoHeader infoHeader;

    private ColorPalette palette;

    private BufferedImage image;

    /**
     * Decodes a bitmap; the data may start with the 14-byte file header or, as a DIB, with the
     * info header.
     * @param in the bitmap data
     * @throws IOException the data cannot be read or is not a supported bitmap
     */
    public BmpImage(DataInputStream in) throws IOException {
        // The header object must exist before read fills it.
        infoHeader = new BmpInfoHeader(this);
        read(in);
    }

    /**
     * Prepares a bitmap to be written.
     * @param image the image
     */
    public BmpImage(BufferedImage image) {
        this.image = image;
        infoHeader = new BmpInfoHeader(this);
        infoHeader.width = image.getWidth();
        infoHeader.height = image.getHeight();
        ColorModel cm = image.getColorModel();
        int bits = cm.getPixelSize();
        // Only 1-, 4- and 8-bit indexed images get a palette. Every other colour model, including
        // 2-bit indexed, is written as 24-bit.
        if (cm instanceof IndexColorModel && (bits == 1 || bits == 4 || bits == 8)) {
            // sets the bit count and the number of colours
            palette = new ColorPalette(this, cm);
        } else {
            infoHeader.bitCount = 24;
            palette = new ColorPalette(this, 0);
        }
        // The image size is the padded row size times the number of rows.
        infoHeader.imageSize = rowSize() * infoHeader.height;
    }

    /**
     * Sets whether images decoded from now on carry an alpha channel: the fourth byte of 32-bit
     * pixels is then their alpha (unless it is 0 in every pixel, which leaves them opaque).
     * Without it decoded images are opaque RGB.
     */
    public static void setForceAlpha(boolean force) {
        forceAlpha = force;
    }

    static BmpInfoHeader getInfoHeader(BmpImage bmp) {
        return bmp.infoHeader;
    }

    /**
     * @return the decoded image, or the image given to be written.
     */
    public Image getImage() {
        return image;
    }

    private int rowSize() {
        // Rows are padded to whole 4-byte words. For example, width 5 at 24 bits is 120 bits; (120
        // + 31) >> 5 = 4 words, which is 16 bytes. Width 3 at 1 bit gives 1 word, which is 4
        // bytes.
        return ((infoHeader.width * infoHeader.bitCount + 31) >> 5) << 2;
    }

    private void read(DataInputStream in) throws IOException {
        // A pushback of 2 lets the two bytes read to test for "BM" be returned when the data is a
        // bare DIB that starts at its info header.
        PushbackInputStream pin = new PushbackInputStream(in, 2);
        BmpInputStream bmpIn = new BmpInputStream(new DataInputStream(pin));
        byte[] type = new byte[2];
        bmpIn.readFully(type);
        int consumed = 0;
        int dataOffset = 0;
        // The first byte is the low byte, so 'B' (0x42) then 'M' (0x4d) gives 0x4d42.
        if (((type[0] & 0xff) | (type[1] & 0xff) << 8) == BM) {
            bmpIn.readLittleEndianInt(); // file size
            bmpIn.readLittleEndianInt(); // reserved
            dataOffset = bmpIn.readLittleEndianInt();
            // The file header is the 2 type bytes plus three 4-byte ints.
            consumed = 14;
        } else {
            pin.unread(type);
        }

        infoHeader.read(bmpIn);
        int headerSize = infoHeader.getHeaderSize();
        int width = infoHeader.width;
        // A negative height marks a top-down bitmap; the row count is its absolute value.
        int height = Math.abs(infoHeader.height);
        int bitCount = infoHeader.bitCount;
        // A size of 12 is the core header. Sizes 13 to 39 are rejected, as are a width of 0 or
        // less and a height of 0.
        if (headerSize != 12 && headerSize < 40 || width <= 0 || height == 0) {
            throw new IOException("Bad bitmap header");
        }
        if (infoHeader.compression != 0) {
            throw new IOException("Compressed bitmaps are not supported: " + infoHeader.compression);
        }
        if (bitCount != 1 && bitCount != 4 && bitCount != 8 && bitCount != 24 && bitCount != 32) {
            throw new IOException("Unsupported bit count " + bitCount);
        }
        // Longer headers carry fields past the first 40 bytes; these are skipped unread.
        if (headerSize > 40) {
            skip(bmpIn, headerSize - 40);
        }
        consumed += headerSize;

        palette = new ColorPalette(this, infoHeader.colorsUsed);
        palette.read(bmpIn);
        // Core headers store 3-byte palette entries, and all others store 4-byte entries.
        consumed += palette.getEntryCount() * (headerSize == 12 ? 3 : 4);
        // A DIB has a dataOffset of 0, so nothing is skipped. An offset below the bytes already
        // consumed is ignored, and the pixels are read straight after the palette.
        if (dataOffset > consumed) {
            skip(bmpIn, dataOffset - consumed);
        }
        infoHeader.dump();
        palette.dump();

        int[] colors = new int[palette.getEntryCount()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = 0xff000000 | (palette.getReds()[i] & 0xff) << 16
                | (palette.getGreens()[i] & 0xff) << 8 | (palette.getBlues()[i] & 0xff);
        }
        boolean topDown = infoHeader.height < 0;
        int[] pixels = new int[width * height];
        boolean hasAlpha = false;
        byte[] row = new byte[rowSize()];
        for (int r = 0; r < height; r++) {
            bmpIn.readFully(row);
            // In a bottom-up bitmap the first row stored is the bottom row of the image.
            int offset = (topDown ? r : height - 1 - r) * width;
            for (int x = 0; x < width; x++) {
                int argb;
                if (bitCount <= 8) {
                    int bit = x * bitCount;
                    // Pixels are packed from the most significant bit. For example, at 4 bits and
                    // x = 3: bit 12 lies in byte 1, the shift is 8 - 4 - 4 = 0 and the mask is
                    // 0xf, which gives the low nibble of byte 1.
                    int index = (row[bit >> 3] >> (8 - bitCount - (bit & 7))) & ((1 << bitCount) - 1);
                    // An index past the end of the palette yields opaque black.
                    argb = index < colors.length ? colors[index] : 0xff000000;
                } else {
                    int p = x * (bitCount >> 3);
                    // Each pixel is stored as blue, green, red; a 32-bit pixel's fourth byte is
                    // read only for alpha.
                    argb = (row[p + 2] & 0xff) << 16 | (row[p + 1] & 0xff) << 8 | (row[p] & 0xff);
                    if (bitCount == 32 && forceAlpha) {
                        argb |= (row[p + 3] & 0xff) << 24;
                        hasAlpha |= row[p + 3] != 0;
                    }
                }
                pixels[offset + x] = argb;
            }
        }
        // If every alpha byte was 0, the channel is taken as unused and all pixels become opaque
        // rather than invisible.
        if (forceAlpha && !hasAlpha) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] |= 0xff000000;
            }
        }
        image = new BufferedImage(width, height,
            forceAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
    }

    private static void skip(BmpInputStream bmpIn, int count) throws IOException {
        bmpIn.readFully(new byte[count]);
    }

    /**
     * Writes the image as a .bmp file and closes the stream.
     * @param out the stream
     * @throws IOException the stream cannot be written
     */
    public void write(OutputStream out) throws IOException {
        BmpOutputStream bmpOut = new BmpOutputStream(out);
        // The pixel data starts after the 14-byte file header, the info header and the palette.
        int offset = 14 + infoHeader.getHeaderSize() + palette.getByteSize();
        bmpOut.writeByte((byte)'B');
        bmpOut.writeByte((byte)'M');
        bmpOut.writeLittleEndianInt(offset + infoHeader.imageSize);
        bmpOut.writeLittleEndianInt(0);
        bmpOut.writeLittleEndianInt(offset);
        infoHeader.write(bmpOut);
        palette.write(bmpOut);

        int width = infoHeader.width;
        int bitCount = infoHeader.bitCount;
        Raster raster = image.getRaster();
        byte[] row = new byte[rowSize()];
        // Rows are written bottom-up, so the last image row goes first.
        for (int y = infoHeader.height - 1; y >= 0; y--) {
            // The row must be cleared because indices are ORed in and the padding bytes must be
            // zero.
            Arrays.fill(row, (byte)0);
            for (int x = 0; x < width; x++) {
                if (bitCount <= 8) {
                    int bit = x * bitCount;
                    // The raster sample is the palette index, packed in the same bit order the
                    // reader unpacks.
                    row[bit >> 3] |= raster.getSample(x, y, 0) << (8 - bitCount - (bit & 7));
                } else {
                    // getRGB returns the colour whatever the colour model is; the alpha is
                    // dropped, and the bytes are stored blue, green, red.
                    int rgb = image.getRGB(x, y);
                    row[3 * x] = (byte)rgb;
                    row[3 * x + 1] = (byte)(rgb >> 8);
                    row[3 * x + 2] = (byte)(rgb >> 16);
                }
            }
            bmpOut.writeBytes(row);
        }
        // This closes the stream that was passed in.
        bmpOut.close();
    }
}
