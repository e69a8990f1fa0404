package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * OFFSETCLIPRGN: y, then x offset of the clip region.
 */
public final class OffsetClipRgnRecord extends PointRecord
{
    public void draw(GdiCanvas canvas)
    {
        // The offset is read y first and passed x first.
        canvas.offsetClipRgn(x, y);
    }
}
