package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;

/**
 * LINETO: y, then x. The canvas draws the line through lineTo(Point2D.Double).
 */
public final class LineTo extends PointRecord
{
    public void draw(GdiCanvas canvas)
    {
        // The point is read y first but handed on as (x, y).
        canvas.lineTo(new Point2D.Double(x, y));
    }
}
