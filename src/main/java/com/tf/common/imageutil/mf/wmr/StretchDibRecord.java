package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * STRETCHDIB: a 32-bit raster operation, the colour usage, the source height, width, y and x,
 * the destination height, width, y and x, then the DIB.
 */
public final class StretchDibRecord implements MetafileRecord, DibRecord
{
    private int rop;
    private int srcX, srcY, srcWidth, srcHeight, x, y, width, height;
    private DibImage image;

    public final void read(EmfDataStream s) throws IOException
    {
        // The parameters come sizes before positions and y before x, the reverse of the drawDib
        // argument order.
        rop = s.readInt();
        s.readShort(); // colour usage
        srcHeight = s.readShort();
        srcWidth = s.readShort();
        srcY = s.readShort();
        srcX = s.readShort();
        height = s.readShort();
        width = s.readShort();
        y = s.readShort();
        x = s.readShort();
        // A fresh DibImage per read, so reading again never keeps the previous bitmap.
        image = new DibImage();
        image.load(s);
    }

    public final void draw(GdiCanvas canvas)
    {
        // Destination rectangle first, then source, with rop passed on unchanged.
        canvas.drawDib(x, y, width, height, srcX, srcY, srcWidth, srcHeight, image.getImage(), rop);
    }
}
