/*
 * Passes the window extent, read y first, to the canvas as a Dimension of width x and height y.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Dimension;

/**
 * SETWINDOWEXT: y, then x.
 */
public final class SetWindowExt extends PointRecord
{
    public void draw(GdiCanvas canvas)
    {
        canvas.setWindowExt(new Dimension(x, y));
    }
}
