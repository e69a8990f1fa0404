package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * ARC: the end point (y, x), the start point (y, x), then the bounding box as
 * {@link EllipseRecord} reads it. CHORD and PIE have the same parameters.
 */
public class ArcRecord extends EllipseRecord
{
    Point2D.Double start, end;

    public final void read(EmfDataStream s) throws IOException
    {
        // The end point comes before the start point, and both come before the box, so super.read
        // must stay last.
        int yEnd = s.readShort();
        int xEnd = s.readShort();
        int yStart = s.readShort();
        int xStart = s.readShort();
        end = new Point2D.Double(xEnd, yEnd);
        start = new Point2D.Double(xStart, yStart);
        // The box is read last, after the two points on the line above.
        super.read(s);
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.arc(box(), start, end);
    }
}
