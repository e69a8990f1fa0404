/*
 * Decodes a device independent bitmap from a metafile stream into an AWT image. load reads a
 * BitmapHeader, either parsed from the stream or from a block of headerSize bytes, then reads the
 * pixel rows. It checks that the rows cover width by height and picks a decoder by bit count. Each
 * decoder turns bottom-up rows (positive height) into top-down order and builds a
 * MemoryImageSource image. toBufferedImage and toTwoColorImage work from what load leaves behind:
 * the decoded image or, with skipDecode set, the raw pixel bytes.
 */
package com.tf.common.imageutil.mf.gdi;

import com.tf.common.debug.DebugFlags;
import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileImage;
import com.tf.common.imageutil.reader.ImageLoaderUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

/**
 * Device independent bitmap read from a metafile record and decoded into an AWT image.
 */
public class DibImage implements MetafileImage, GdiPenLike {
    /**
     * When true, load keeps the raw rows in pixelData and builds no image, which is the state
     * toTwoColorImage needs; when false, pixelData is cleared once decoding is done.
     */
    boolean skipDecode = false;
    /**
     * Stays null until a decode succeeds; toBufferedImage returns null while it is null.
     */
    Image image;
    BitmapHeader header;
    int headerOffset;
    /**
     * Zero lets BitmapHeader parse itself straight from the stream; any other value makes load
     * read exactly that many bytes and hand them over as a block.
     */
    int headerSize;
    int dataOffset;
    /**
     * Zero makes load derive the byte count from the header as padded row bytes times the absolute
     * height; any other value is read as is and checked later by hasPixelData.
     */
    int dataSize;
    int transparentIndex;
    byte[] pixelData;
    /**
     * Passed to every BitmapHeader this instance creates, so it must be set before load runs.
     */
    boolean transparentBlack = false;

    public DibImage()
    {
        // With zero header and data sizes, load takes both sizes from the bitmap header in the
        // stream.
        this(0, 0, 0, 0);
    }

    public DibImage(int headerOffset, int headerSize, int dataOffset, int dataSize) {
        this(headerOffset, headerSize, dataOffset, dataSize, false);
    }

    /**
     * A raster operation of 15 or 15597702 (SRCPAINT) sets transparentBlack, which is handed to
     * BitmapHeader so that the black entries of the colour table are transparent.
     */
    public DibImage(int headerOffset, int headerSize, int dataOffset, int dataSize, int rop) {
        this(headerOffset, headerSize, dataOffset, dataSize, false);
        if(rop == 15 || 
                rop == 15597702)
        {
            transparentBlack = true;
        }
    }

    public DibImage(int headerOffset, int headerSize, int dataOffset, int dataSize, boolean skipDecode) {
        this.headerOffset = headerOffset;
        this.headerSize = headerSize;
        this.dataOffset = dataOffset;
        this.dataSize = dataSize;
        this.skipDecode = skipDecode;
        this.transparentIndex = -1;
    }

    public void setTransparentIndex(int tindex) {
        this.transparentIndex = tindex;
    }

    public Image getImage() {
        return image;
    }

    /**
     * Must run before any other method that reads header. Any exception is swallowed, so a failed
     * load leaves image null and no error reaches the caller.
     */
    public final void load(EmfDataStream s) {
        try {
            if (headerSize == 0) {
                header = new BitmapHeader(s, transparentBlack);
            } else {
                // The pixel bytes are read straight after the header bytes, so the two must sit
                // next to each other in the stream.
                byte[] header_data = s.readBytes(headerSize);
                header = new BitmapHeader(header_data, transparentBlack);
            }
            
            // rows are padded to 32-bit boundaries
            long rowBytes = (((long) header.width * header.bitCount + 31) / 32) * 4;
            // Worked example: width 10 at 24 bits gives (240 + 31) / 32 = 8 words, which is 32
            // bytes: 30 pixel bytes plus 2 padding. At 1 bit it gives (10 + 31) / 32 = 1 word,
            // which is 4 bytes.
            int planeByteWidth = (int) rowBytes;
            if(dataSize == 0)
            {
                // Stops if the row size does not fit an int, or if rows times height would exceed
                // an int, so readBytes is never asked for a wrapped length; image stays null.
                if (rowBytes != planeByteWidth
                        || Math.abs((long) planeByteWidth * (int) header.height) > Integer.MAX_VALUE) {
                    return;
                }
                // A negative (top-down) height counts as many rows as its absolute value.
                pixelData = s.readBytes(planeByteWidth * Math.abs((int) header.height));
            }
            else
            {
                // An explicit size is trusted here; whether it covers every row is checked only by
                // hasPixelData.
                pixelData = s.readBytes(dataSize);
            }
            // A null read ends load with no image.
            if (pixelData == null) {
                return ;
            }
            if(!skipDecode)
            {
                if (!hasPixelData(pixelData, planeByteWidth)) {
                    return;
                }
                // Any bit count other than 4, 8, 16, 24 or 32, and 1 itself, goes to the mono
                // decoder with the header's colour model.
                switch(header.bitCount)
                {
                    
                    case 1:
                    default :
                        image = createMonoImage(pixelData, planeByteWidth, header.getColorModel());
                        break;
                    case 4:
                        image = create4BitImage(pixelData, planeByteWidth);
                        break;
                    case 8:
                        image = create8BitImage(pixelData, planeByteWidth);
                        break;
                    case 16:
                        image = create16BitImage(pixelData, planeByteWidth);
                        break;
                    case 24:
                        image = create24BitImage(pixelData, planeByteWidth);
                        break;
                    case 32:
                        image = create32BitImage(pixelData, planeByteWidth);
                        break;
                }
                // After this, toTwoColorImage finds no pixel data and returns null for this
                // instance.
                pixelData = null;
            }
        } catch (Exception e) {
            // Failures are silent except for the stack trace that is printed when the debug flag
            // is set.
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The long arithmetic keeps both products from wrapping. For example, width 100 and height -50
     * at 24 bits give a 300-byte stride, so data must hold at least 300 * 50 = 15000 bytes. The
     * first product must also fit an int because decoders allocate width * height slots.
     */
    private boolean hasPixelData(byte[] data, int planeByteWidth) {
        long width = (int) header.width;
        long height = Math.abs((long) (int) header.height);
        return data != null
                && width * height <= Integer.MAX_VALUE
                && (long) planeByteWidth * height <= data.length;
    }

    /**
     * Writes one byte per pixel holding 0 or 1, an index into cm, and reads bits most significant
     * first. For example, byte 0xA0 (10100000) yields pixels 1,0,1,0,0,0,0,0.
     */
    Image createMonoImage(byte[] org, int planeByteWidth, ColorModel cm) {
        int bitcount = header.bitCount;
        int width = (int)header.width;
        int height = (int)header.height;
        if (height < 0) {
            height = height * -1;
        }
        byte[] mpix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int _w = y * width;
            // With positive height the first source row is the bottom row, so it goes to
            // destination row height - 1 - y; _w serves top-down data.
            int _wi = (height - 1 - y) * width;
            // Each source row starts at a multiple of the padded stride, so padding bytes are
            // never decoded as pixels.
            int index = y * planeByteWidth;
            int x = 0;
            // Whole bytes are decoded only while more than 8 pixels remain, leaving 1 to 8 for the
            // tail. For example, width 16 runs one pass and the tail takes the last 8.
            for (; x < width - 8; x += 8) {
                if (header.height > 0) {
                    mpix[_wi + x + 7] = (byte) (org[index] & 0x01);
                    mpix[_wi + x + 6] = (byte) ((org[index] >>> 1) & 0x01);
                    mpix[_wi + x + 5] = (byte) ((org[index] >>> 2) & 0x01);
                    mpix[_wi + x + 4] = (byte) ((org[index] >>> 3) & 0x01);
                    mpix[_wi + x + 3] = (byte) ((org[index] >>> 4) & 0x01);
                    mpix[_wi + x + 2] = (byte) ((org[index] >>> 5) & 0x01);
                    mpix[_wi + x + 1] = (byte) ((org[index] >>> 6) & 0x01);
                    mpix[_wi + x] = (byte) ((org[index] >>> 7) & 0x01);
                    index++;
                } else {
                    mpix[_w + x + 7] = (byte) (org[index] & 0x01);
                    mpix[_w + x + 6] = (byte) ((org[index] >>> 1) & 0x01);
                    mpix[_w + x + 5] = (byte) ((org[index] >>> 2) & 0x01);
                    mpix[_w + x + 4] = (byte) ((org[index] >>> 3) & 0x01);
                    mpix[_w + x + 3] = (byte) ((org[index] >>> 4) & 0x01);
                    mpix[_w + x + 2] = (byte) ((org[index] >>> 5) & 0x01);
                    mpix[_w + x + 1] = (byte) ((org[index] >>> 6) & 0x01);
                    mpix[_w + x] = (byte) ((org[index] >>> 7) & 0x01);
                    index++;
                }
            }
            int shiftby = 7;
            // Pixel x + i takes bit 7 - i of the last byte, and only pixels inside the width are
            // written, so padding bits at the row end are dropped.
            for (int i = shiftby; i >= 0; i--) {
                if (i + x < header.width) {
                    if (header.height > 0) {
                        mpix[_wi + x + i] = (byte) ((org[index] >>> (7 - i)) & 0x01);
                    } else {
                        mpix[_w + x + i] = (byte) ((org[index] >>> (7 - i)) & 0x01);
                    }
                }
            }
        }
      
        Toolkit tk = Toolkit.getDefaultToolkit();
        // Offset 0 and scan stride equal to the width match the tightly packed mpix layout.
        Image img = tk.createImage(new MemoryImageSource((int) header.width, height, cm, mpix, 0,
                                                         (int) header.width));
        return img;
    }

    /**
     * Decodes two pixels per byte, high nibble first. For width 5 the loop handles x = 0 and 2,
     * then the tail reads pixel 4 from the high nibble of the third byte.
     */
    Image create4BitImage(byte[] org, int planeByteWidth) {
        int bitcount = header.bitCount;
        int width = (int)header.width;
        int height = (int)header.height;
        if (height < 0) {
            height = height * -1;
        }
        byte[] mpix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int _w = (int) ((height - 1 - y) * header.width);
            int wid = y * width;
            int index = y * planeByteWidth;
            int x = 0;
            // The loop stops with one or two pixels left, so the tail always reads one more byte,
            // including for even widths.
            for (; x < header.width - 2; x += 2) {
                if (header.height > 0) {
                    mpix[_w + x] = (byte) ((org[index] >> 4) & 0x0f);
                    mpix[_w + x + 1] = (byte) (org[index] & 0x0f);
                } else {
                    mpix[wid + x] = (byte) ((org[index] >> 4) & 0x0f);
                    mpix[wid + x + 1] = (byte) (org[index] & 0x0f);
                }
                index++;
            }
            int shiftby = 1;
            for (int i = shiftby; i >= 0; i--) {
                if (i + x < header.width) {

                    if (header.height > 0) {
                        // The shift is 4 for i = 0 (high nibble, left pixel) and 0 for i = 1 (low
                        // nibble).
                        mpix[_w + x + i] = (byte) ((org[index] >>> ((1 - i) << 2)) & 0x0f);
                    } else {
                        mpix[wid + x + i] = (byte) ((org[index] >>> ((1 - i) << 2)) & 0x0f);
                    }
                }
            }
        }
      
        Toolkit tk = Toolkit.getDefaultToolkit();
        Image img = tk.createImage(new MemoryImageSource((int) header.width, height, header.getColorModel(),
                                                         mpix, 0, (int) header.width));

        return img;
    }

    /**
     * Each byte is a palette index copied unchanged; the stride restart at y * planeByteWidth
     * skips row padding.
     */
    Image create8BitImage(byte[] org, int planeByteWidth) {
        int bitcount = header.bitCount;
        int width = (int)header.width;
        int height = (int)header.height;
        if (height < 0) {
            height = height * -1;
        }
        byte[] mpix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int _w = (height - 1 - y) * width;
            int wid = y * width;
            int index = y * planeByteWidth;
            for (int x = 0; x < width; x++) {
                if (header.height > 0) {
                    mpix[x + _w] = (byte) (org[index++] & 0xff);
                } else {
                    mpix[x + wid] = (byte) (org[index++] & 0xff);
                }
            }
        }
      
        Toolkit tk = Toolkit.getDefaultToolkit();
        Image img = tk.createImage(new MemoryImageSource((int) header.width, height, header.getColorModel(),
                                                         mpix, 0, (int) header.width));

        return img;
    }

    /**
     * Java evaluates the two index++ operands left to right, so the first byte is the low half.
     * For example, bytes 0x1F, 0x7C give 0x7C1F. How those 16 bits become colour is up to the
     * header's colour model.
     */
    Image create16BitImage(byte[] org, int planeByteWidth) {
        int bitcount = header.bitCount;
        int width = (int)header.width;
        int height = (int)header.height;
        if (height < 0) {
            height = height * -1;
        }
        int[] mpix = new int[width * height];
        for (int y = 0; y < height; y++) {
            int _w = (height - 1 - y) * width;
            int wid = y * width;
            int index = y * planeByteWidth;
            for (int x = 0; x < width; x++) {
                if (header.height > 0) {
                    mpix[x + _w] = ((org[index++] & 0xff) | ((org[index++] & 0xff) << 8));
                } else {
                    mpix[x + wid] = ((org[index++] & 0xff) | ((org[index++] & 0xff) << 8));
                }
            }
        }
      
        Toolkit tk = Toolkit.getDefaultToolkit();
        Image img = tk.createImage(new MemoryImageSource((int) header.width, height, header.getColorModel(),
                                                         mpix, 0, (int) header.width));
        return img;
    }

    /**
     * Three bytes per pixel are packed low to high with alpha forced to 0xff. For example, bytes
     * 0x10, 0x20, 0x30 become 0xFF302010.
     */
    Image create24BitImage(byte[] org, int planeByteWidth) {
        int bitcount = header.bitCount;
        int width = (int)header.width;
        int height = (int)header.height;
        if (height < 0) {
            height = height * -1;
        }
        int[] mpix = new int[width * height];
        for (int y = 0; y < height; y++) {
            int _w = (height - 1 - y) * width;
            int wid = y * width;
            int index = y * planeByteWidth;
            for (int x = 0; x < width; x++) {
                if (header.height > 0) {
                    mpix[x + _w] = ((org[index++] & 0xff) | ((org[index++] & 0xff) << 8)
                                    | ((org[index++] & 0xff) << 16) | 0xff000000);
                } else {
                    mpix[x + wid] = ((org[index++] & 0xff) | ((org[index++] & 0xff) << 8)
                                     | ((org[index++] & 0xff) << 16) | 0xff000000);
                }
            }
        }

        Toolkit tk = Toolkit.getDefaultToolkit();
        Image img = tk.createImage(new MemoryImageSource((int) header.width, height, header.getColorModel(),
                                                         mpix, 0, (int) header.width));
        return img;
    }

    /**
     * Same packing as the 24-bit path, but the stride per pixel is 4. The fourth byte is skipped,
     * so every pixel comes out opaque.
     */
    Image create32BitImage(byte[] org, int planeByteWidth) {
        int bitcount = header.bitCount;
        int width = (int)header.width;
        int height = (int)header.height;
        if (height < 0) {
            height = height * -1;
        }
        int[] mpix = new int[width * height];
        for (int y = 0; y < height; y++) {
            int _w = (height - 1 - y) * width;
            int wid = y * width;
            int index = y * planeByteWidth;
            for (int x = 0; x < width; x++) {
                if (header.height > 0) {
                    mpix[x + _w] = ((org[index] & 0xff) | ((org[index + 1] & 0xff) << 8)
                                    | ((org[index + 2] & 0xff) << 16) | 0xff000000);
                    index += 4;
                } else {
                    mpix[x + wid] = ((org[index] & 0xff) | ((org[index + 1] & 0xff) << 8)
                                     | ((org[index + 2] & 0xff) << 16) | 0xff000000);
                    index += 4;
                }
            }
        }
        Toolkit tk = Toolkit.getDefaultToolkit();
        Image img = tk.createImage(new MemoryImageSource((int) header.width, height, header.getColorModel(),
                                                         mpix, 0,
                                                         (int) header.width));
        return img;
    }

    /**
     * Draws the decoded image over bg into a 4-byte ABGR buffer of width by absolute height, so
     * transparent pixels take the background colour.
     */
    public final BufferedImage toBufferedImage(Color bg) {
        if (image == null) {
            return null;
        }
        BufferedImage bimg = new BufferedImage((int) header.width, Math.abs((int) header.height),
                                               BufferedImage.TYPE_4BYTE_ABGR);
        Graphics g = bimg.getGraphics();
        g.drawImage(image, 0, 0, bg, null);
        g.dispose();
        return bimg;
    }
    
    /**
     * Needs a header from load and raw pixelData, which only a load with skipDecode set keeps;
     * without pixel data it returns null, and before any load the header access throws
     * NullPointerException.
     */
    public BufferedImage toTwoColorImage(Color foreColor, Color backColor)
    {
        int planeByteWidth = (int) ((header.width * header.bitCount + 31) / 32) * 4;
        
        // Index 0 is the foreground and index 1 the background, so clear bits paint foreColor and
        // set bits paint backColor.
        byte[] reds = new byte[2];
        byte[] greens = new byte[2];
        byte[] blues = new byte[2];
        reds[0] = (byte)foreColor.getRed();
        reds[1] = (byte)backColor.getRed();
        greens[0] = (byte)foreColor.getGreen();
        greens[1] = (byte)backColor.getGreen();
        blues[0] = (byte)foreColor.getBlue();
        blues[1] = (byte)backColor.getBlue();
        IndexColorModel cm =  new IndexColorModel(1, 2, reds, greens, blues);
        
        if (!hasPixelData(pixelData, planeByteWidth)) {
            return null;
        }
        
        // The mono decoder is used whatever the header's bit count, reading one bit per pixel.
        Image image = createMonoImage(pixelData, planeByteWidth, cm);
        
        return ImageLoaderUtil.toArgbImage(image);
    }
}
