package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * PATBLT: a 32-bit raster operation, then height, width, y and x of the rectangle to paint with
 * the brush. The canvas paints it as a blt without a bitmap.
 */
public final class PatBltRecord implements MetafileRecord
{
    private int rop, x, y, width, height;

    public final void read(EmfDataStream s) throws IOException
    {
        // Unlike DIBBITBLT, no source or reserved word follows, only the destination.
        rop = s.readInt();
        height = s.readShort();
        width = s.readShort();
        y = s.readShort();
        x = s.readShort();
    }

    public final void draw(GdiCanvas canvas)
    {
        // null is passed because this record carries no bitmap.
        canvas.stretchBltWithoutBitmap(x, y, width, height, rop, null);
    }
}
