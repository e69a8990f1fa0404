package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;

/**
 * MOVETO: y, then x. The canvas moves the current position through moveToEx.
 */
public final class MoveToRecord extends PointRecord
{
    public void draw(GdiCanvas canvas)
    {
        // The point is read y first and passed as (x, y).
        canvas.moveToEx(new Point2D.Double(x, y));
    }
}
