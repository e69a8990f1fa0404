/*
 * Draws nothing itself; it passes the left/top/right/bottom box to the canvas to remove that area
 * from the clip.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * EXCLUDECLIPRECT: read as {@link EllipseRecord}.
 */
public final class ExcludeClipRectRecord extends EllipseRecord
{
    public void draw(GdiCanvas canvas)
    {
        canvas.excludeClipRect(box());
    }
}
