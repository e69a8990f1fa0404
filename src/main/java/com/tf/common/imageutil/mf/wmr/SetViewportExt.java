/*
 * Passes the viewport extent, read y first, to the canvas as a Dimension of width x and height y.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Dimension;

/**
 * SETVIEWPORTEXT: y, then x.
 */
public final class SetViewportExt extends PointRecord
{
    public void draw(GdiCanvas canvas)
    {
        canvas.setViewportExt(new Dimension(x, y));
    }
}
