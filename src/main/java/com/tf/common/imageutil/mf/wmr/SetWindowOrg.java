package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;

/**
 * SETWINDOWORG: y, then x. The canvas takes the window origin through setWindowOrg.
 */
public final class SetWindowOrg extends PointRecord
{
    public void draw(GdiCanvas canvas)
    {
        // The fields are read y first but passed on as x, y.
        canvas.setWindowOrg(new Point2D.Double(x, y));
    }
}
