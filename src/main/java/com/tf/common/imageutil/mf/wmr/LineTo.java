package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * LINETO: y, then x. The canvas draws the line through moveTo(Point2D.Double).
 */
public final class LineTo implements MetafileRecord
{
    private int x, y;

    public void read(EmfDataStream s) throws IOException
    {
        y = s.readShort();
        x = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.moveTo(new Point2D.Double(x, y));
    }
}
