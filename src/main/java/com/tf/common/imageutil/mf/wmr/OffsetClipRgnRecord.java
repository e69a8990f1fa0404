package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * OFFSETCLIPRGN: y, then x offset of the clip region.
 */
public final class OffsetClipRgnRecord implements MetafileRecord
{
    private int x, y;

    public void read(EmfDataStream s) throws IOException
    {
        y = s.readShort();
        x = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.offsetClipRgn(x, y);
    }
}
