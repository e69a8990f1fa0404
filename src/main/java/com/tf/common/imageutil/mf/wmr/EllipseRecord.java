package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * ELLIPSE: the bounding box as bottom, right, top, left.
 */
public final class EllipseRecord implements MetafileRecord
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
        canvas.drawEllipse(left, top, right, bottom);
    }
}
