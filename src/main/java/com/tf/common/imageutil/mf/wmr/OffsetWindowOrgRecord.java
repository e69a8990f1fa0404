package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * OFFSETWINDOWORG: y, then x offset of the window origin.
 */
public final class OffsetWindowOrgRecord extends PointRecord
{
    public void draw(GdiCanvas canvas)
    {
        // The offset is read y first and passed x first.
        canvas.offsetWindowOrg(x, y);
    }
}
