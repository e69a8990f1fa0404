package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * POLYPOLYGON: the number of polygons, the number of points of each, then all the points as x, y
 * pairs. The canvas fills them as one shape through polyPolygon.
 */
public final class PolyPolygon implements MetafileRecord
{
    private int[] counts;
    private Point2D.Double[] points;

    public final void read(EmfDataStream s) throws IOException
    {
        // All counts come before any point, so the total must be known before the points are read.
        counts = new int[s.readShort()];
        int total = 0;
        for (int i = 0; i < counts.length; i++)
        {
            counts[i] = s.readShort();
            // For example, counts 3 and 4 give 7 points to read.
            total += counts[i];
        }
        points = new Point2D.Double[total];
        for (int i = 0; i < total; i++)
        {
            points[i] = s.readPoint16();
        }
    }

    public final void draw(GdiCanvas canvas)
    {
        // Counts go along so the canvas can split the flat point array into polygons.
        canvas.polyPolygon(points, counts, counts.length);
    }
}
