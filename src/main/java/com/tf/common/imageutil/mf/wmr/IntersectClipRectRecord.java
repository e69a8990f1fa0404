package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * INTERSECTCLIPRECT: bottom, right, top, left.
 */
public final class IntersectClipRectRecord implements MetafileRecord
{
    private int left, top, right, bottom;

    public void read(EmfDataStream s) throws IOException
    {
        bottom = s.readShort();
        right = s.readShort();
        top = s.readShort();
        left = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.intersectClipRect(new Rectangle2D.Double(left, top, right - left, bottom - top));
    }
}
