package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * ARC: the end point (y, x), the start point (y, x), then the bounding box as bottom, right, top,
 * left. CHORD and PIE have the same parameters.
 */
public class ArcRecord implements MetafileRecord
{
    Rectangle2D.Double box;
    Point2D.Double start, end;

    public final void read(EmfDataStream s) throws IOException
    {
        int yEnd = s.readShort();
        int xEnd = s.readShort();
        int yStart = s.readShort();
        int xStart = s.readShort();
        int bottom = s.readShort();
        int right = s.readShort();
        int top = s.readShort();
        int left = s.readShort();
        end = new Point2D.Double(xEnd, yEnd);
        start = new Point2D.Double(xStart, yStart);
        box = new Rectangle2D.Double(left, top, right - left, bottom - top);
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.arc(box, start, end);
    }
}
