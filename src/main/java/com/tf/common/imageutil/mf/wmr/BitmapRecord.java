package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.DibImage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A record that carries a device dependent bitmap (a Bitmap16); a metafile with one is drawn from
 * a cached image.
 */
public interface BitmapRecord
{
    /**
     * Reads a Bitmap16 (type, width, height, bytes per row, planes, bits per pixel), steps over
     * <code>skipCount</code> bytes, reads the rows (top row first, each padded to 16 bits) and
     * decodes them as a bottom-up DIB. A device dependent bitmap has no colour table: up to 8 bits
     * per pixel the pixel values are shades from black to white, so a monochrome bitmap is black
     * on white.
     */
    static DibImage readBitmap16(EmfDataStream s, int skipCount) throws IOException
    {
        s.readShort(); // type
        int width = s.readShort();
        int height = s.readShort();
        int widthBytes = s.readShort();
        s.readByte(); // planes
        int bitCount = s.readByte();
        s.skip(skipCount);
        byte[] bits = s.readBytes(widthBytes * height);

        // Only depths up to 8 get a grey table, e.g. 1 bit gives 2 entries and 8 bits give 256.
        // Deeper bitmaps get none.
        int colors = bitCount <= 8 ? 1 << bitCount : 0;
        // DIB rows are padded to 32 bits, e.g. 10 pixels at 1 bit give (10 + 31) / 32 * 4 = 4
        // bytes.
        int rowBytes = (width * bitCount + 31) / 32 * 4;
        ByteBuffer dib = ByteBuffer.allocate(40 + colors * 4 + rowBytes * height);
        dib.order(ByteOrder.LITTLE_ENDIAN);
        dib.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) bitCount);
        // These are BITMAPINFOHEADER fields: no compression, image size 0, no resolution, then the
        // table size as colours used.
        dib.putInt(0).putInt(0).putInt(0).putInt(0).putInt(colors).putInt(0);
        for (int i = 0; i < colors; i++)
        {
            // This spreads the shades evenly from 0 to 255. At 1 bit that gives black and white.
            byte grey = (byte) (i * 255 / (colors - 1));
            dib.put(grey).put(grey).put(grey).put((byte) 0);
        }
        int start = dib.position();
        for (int y = 0; y < height; y++)
        {
            // The source rows run top first and a DIB runs bottom up, so row y lands at height - 1
            // - y.
            dib.position(start + (height - 1 - y) * rowBytes);
            dib.put(bits, y * widthBytes, widthBytes);
        }
        DibImage image = new DibImage();
        image.load(new EmfDataStream(new ByteArrayInputStream(dib.array())));
        return image;
    }
}
