package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * DIBBITBLT: a 32-bit raster operation, the source y and x, the height, width, y and x of the
 * destination, then the DIB. A raster operation that takes no source was recorded without the
 * DIB and with a reserved word before the destination. The stretching blts also give the source
 * height and width, before the source y and x.
 */
public class DibBitBlt implements MetafileRecord
{
    private final boolean stretch;
    private int rop;
    private int srcX, srcY, srcWidth, srcHeight, x, y, width, height;
    private DibImage image;

    public DibBitBlt()
    {
        this(false);
    }

    /**
     * @param stretch whether the record gives the source height and width; without them the
     * source is as large as the destination
     */
    DibBitBlt(boolean stretch)
    {
        this.stretch = stretch;
    }

    public final void read(EmfDataStream s) throws IOException
    {
        rop = s.readInt();
        // Only the stretching records give the source height and width, and they come before the
        // source y and x.
        if (stretch)
        {
            srcHeight = s.readShort();
            srcWidth = s.readShort();
        }
        srcY = s.readShort();
        srcX = s.readShort();
        // This decides from the raster operation alone whether a DIB follows. The wrong guess
        // misaligns every field after it.
        boolean hasSource = (((rop >>> 2) ^ rop) & 0x330000) != 0;
        if (!hasSource)
        {
            // This is the reserved word a sourceless record carries before the destination.
            s.readShort();
        }
        height = s.readShort();
        width = s.readShort();
        y = s.readShort();
        x = s.readShort();
        // Without its own size the source is as large as the destination.
        if (!stretch)
        {
            srcWidth = width;
            srcHeight = height;
        }
        if (hasSource)
        {
            image = readImage(s);
        }
    }

    /**
     * Reads the bitmap that follows the destination: here a DIB.
     */
    DibImage readImage(EmfDataStream s) throws IOException
    {
        DibImage dib = new DibImage();
        dib.load(s);
        return dib;
    }

    public final void draw(GdiCanvas canvas)
    {
        // image stays null exactly when the operation takes no source, so such records take the
        // blt without a bitmap.
        if (image != null)
        {
            canvas.stretchDib(x, y, width, height, srcX, srcY, srcWidth, srcHeight, image.getImage(), rop);
        }
        else
        {
            canvas.stretchBltWithoutBitmap(x, y, width, height, rop, null);
        }
    }
}
