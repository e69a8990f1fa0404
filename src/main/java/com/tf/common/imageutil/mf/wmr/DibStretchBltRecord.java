package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * DIBSTRETCHBLT: a 32-bit raster operation, the source height, width, y and x, the destination
 * height, width, y and x, then the DIB. A raster operation that takes no source was recorded
 * without the DIB and with a reserved word before the destination.
 */
public final class DibStretchBltRecord implements MetafileRecord, DibRecord
{
    private int rop;
    private int srcX, srcY, srcWidth, srcHeight, x, y, width, height;
    private DibImage image;

    public final void read(EmfDataStream s) throws IOException
    {
        rop = s.readInt();
        srcHeight = s.readShort();
        srcWidth = s.readShort();
        srcY = s.readShort();
        srcX = s.readShort();
        boolean hasSource = (((rop >>> 2) ^ rop) & 0x330000) != 0;
        if (!hasSource)
        {
            s.readShort();
        }
        height = s.readShort();
        width = s.readShort();
        y = s.readShort();
        x = s.readShort();
        if (hasSource)
        {
            image = new DibImage();
            image.load(s);
        }
    }

    public final void draw(GdiCanvas canvas)
    {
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
