package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * POLYGON: the number of points, then the points as x, y pairs. {@link Polyline} reads the same.
 */
public class Polygon implements MetafileRecord
{
    Point2D.Double[] points;

    public final void read(EmfDataStream s) throws IOException
    {
        // A zero count gives an empty array, which is still passed to the canvas.
        points = new Point2D.Double[s.readShort()];
        for (int i = 0; i < points.length; i++)
        {
            points[i] = s.readPoint16();
        }
    }

    public void draw(GdiCanvas canvas)
    {
        // Draws the points as a closed polygon.
        canvas.polygon(points, points.length);
    }
}
