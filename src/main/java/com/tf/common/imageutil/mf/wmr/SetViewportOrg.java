package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * SETVIEWPORTORG: y, then x. The canvas takes the viewport origin through moveToEx16.
 */
public final class SetViewportOrg implements MetafileRecord
{
    private int x, y;

    public void read(EmfDataStream s) throws IOException
    {
        y = s.readShort();
        x = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.moveToEx16(new Point2D.Double(x, y));
    }
}
