package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * POLYLINE: read as {@link Polygon}, drawn open and unfilled.
 */
public final class Polyline extends Polygon
{
    public void draw(GdiCanvas canvas)
    {
        // Same points as Polygon, drawn through polyline.
        canvas.polyline(points, points.length);
    }
}
