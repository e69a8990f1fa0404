package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * ROUNDRECT: corner height and width, then the box as bottom, right, top, left. The canvas
 * draws it through drawArc(box, cornerWidth, cornerHeight).
 */
public final class RoundRectRecord implements MetafileRecord
{
    private int cornerWidth, cornerHeight;
    private int left, top, right, bottom;

    public void read(EmfDataStream s) throws IOException
    {
        cornerHeight = s.readShort();
        cornerWidth = s.readShort();
        bottom = s.readShort();
        right = s.readShort();
        top = s.readShort();
        left = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.drawArc(new Rectangle2D.Double(left, top, right - left, bottom - top), cornerWidth, cornerHeight);
    }
}
