/*
 * Draws nothing itself; it passes the left/top/right/bottom box so the canvas narrows its clip to
 * that box.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * INTERSECTCLIPRECT: read as {@link EllipseRecord}.
 */
public final class IntersectClipRectRecord extends EllipseRecord
{
    public void draw(GdiCanvas canvas)
    {
        canvas.intersectClipRect(box());
    }
}
