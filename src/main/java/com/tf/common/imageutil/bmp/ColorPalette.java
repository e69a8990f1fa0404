/*
 * Keeps a BMP color table as three parallel byte arrays of red, green and blue. The table is
 * either sized empty and filled by read, or copied from an IndexColorModel, which also sets the
 * owning image's header bit count and color count. read takes blue, green, red and, unless the
 * header size is 12, a fourth byte per entry. write always emits four bytes per entry, matching
 * getByteSize.
 */
package com.tf.common.imageutil.bmp;

import com.tf.common.debug.DebugFlags;

import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.IOException;

class ColorPalette {
    // number of colors
    private int entryCount;

    private byte[] reds;

    private byte[] greens;

    private byte[] blues;

    private final BmpImage owner;

    public ColorPalette(BmpImage owner, int numColors) {
        this.owner = owner;

        this.entryCount = numColors;
        reds = new byte[numColors];
        greens = new byte[numColors];
        blues = new byte[numColors];
    }

    /**
     * Any other color model sets nothing: entryCount stays 0 and the arrays stay null, so read,
     * write and dump do nothing and the getters return null.
     */
    public ColorPalette(BmpImage owner, ColorModel cm) {
        this.owner = owner;

        if (cm instanceof IndexColorModel) { // palette Color Model

            IndexColorModel indexColorModel = (IndexColorModel)cm;
            this.entryCount = indexColorModel.getMapSize();

            // get reds
            this.reds = new byte[this.entryCount];
            indexColorModel.getReds(this.reds);

            // get greens
            this.greens = new byte[this.entryCount];
            indexColorModel.getGreens(this.greens);

            // get blues
            this.blues = new byte[this.entryCount];
            indexColorModel.getBlues(this.blues);

            // The header takes the model's bits per pixel and its map size, for example 8 and 256.
            BmpImage.getInfoHeader(owner).bitCount = (short)indexColorModel.getPixelSize();
            BmpImage.getInfoHeader(owner).colorsUsed = this.entryCount;
        }
    }

    public int getEntryCount() {
        return this.entryCount;
    }

    /**
     * The getters hand out the internal arrays, so writes by callers change this palette.
     */
    public byte[] getReds() {
        return reds;
    }

    public byte[] getGreens() {
        return greens;
    }

    public byte[] getBlues() {
        return blues;
    }

    int getByteSize() {
        // Four bytes per entry, e.g. 256 entries take 1024 bytes.
        return this.entryCount * 4;
    }

    void dump() {
        if (DebugFlags.enabled) {
            DebugFlags.log("Palette dump---------");
        }
        if (DebugFlags.enabled) {
            DebugFlags.log("Color used : " + getEntryCount());
        }
        for (int i = 0; i < getEntryCount(); i++) {
            if (DebugFlags.enabled) {
                // Bytes print signed, so an intensity of 255 shows as -1.
                DebugFlags.log("[" + i + "]" +
                    reds[i] + ":" +
                    greens[i] + ":" +
                    blues[i]);
            }
        }
        if (DebugFlags.enabled) {
            DebugFlags.log("Pallette dump--- end");
        }
    }

    void read(BmpInputStream bmpIn) throws IOException {
        if (entryCount > 0) {
            try {
                for (int i = 0; i < entryCount; i++) {
                    blues[i] = bmpIn.readByte();
                    greens[i] = bmpIn.readByte();
                    reds[i] = bmpIn.readByte();
                    // The header size comes from the owner, so the info header must hold its value
                    // before the palette is read.
                    if (BmpImage.getInfoHeader(owner).getHeaderSize() != 12) { // 12-byte headers have 3-byte entries
                        bmpIn.readByte();
                    }
                    // Used RGB only
                }
            } catch (IOException e) {
                throw e;
            }
        }
    }

    void write(BmpOutputStream bmpOut) throws IOException {
        if (entryCount > 0) {
            try {
                for (int i = 0; i < entryCount; i++) {
                    bmpOut.writeByte(blues[i]);
                    bmpOut.writeByte(greens[i]);
                    bmpOut.writeByte(reds[i]);
                    bmpOut.writeByte((byte)0);
                }
            } catch (IOException e) {
                throw e;
            }
        }
    }

}
