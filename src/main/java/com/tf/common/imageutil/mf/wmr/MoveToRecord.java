package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * MOVETO: y, then x. The canvas moves the current position through moveToEx.
 */
public final class MoveToRecord implements MetafileRecord
{
    private int x, y;

    public void read(EmfDataStream s) throws IOException
    {
        y = s.readShort();
        x = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.moveToEx(new Point2D.Double(x, y));
    }
}
