package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Point2D;

/**
 * SETVIEWPORTORG: y, then x. The canvas takes the viewport origin through setViewportOrg.
 */
public final class SetViewportOrg extends PointRecord
{
    public void draw(GdiCanvas canvas)
    {
        // The fields are read y first but passed on as x, y.
        canvas.setViewportOrg(new Point2D.Double(x, y));
    }
}
