package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * SETPIXEL: a COLORREF, then y and x. The canvas sets the pixel through setPixel.
 */
public final class SetPixelRecord implements MetafileRecord
{
    private Color color;
    private int x, y;

    public void read(EmfDataStream s) throws IOException
    {
        // The colour comes before the point, and the point is read y first.
        color = s.readColor();
        y = s.readShort();
        x = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        // The point is passed as (x, y), with the colour alongside.
        canvas.setPixel(new Point2D.Double(x, y), color);
    }
}
