package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * OFFSETVIEWPORTORG: y, then x offset of the viewport origin.
 */
public final class OffsetViewportOrgRecord extends PointRecord
{
    public void draw(GdiCanvas canvas)
    {
        // The offset is read y first and passed x first.
        canvas.offsetViewportOrg(x, y);
    }
}
