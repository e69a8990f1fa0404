package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * SETPOLYFILLMODE: 1 ALTERNATE, 2 WINDING. The canvas takes it through setPolyFillMode(int).
 */
public final class SetPolyFillModeRecord extends ShortRecord
{
    public void draw(GdiCanvas canvas)
    {
        // 1 is ALTERNATE and 2 is WINDING.
        canvas.setPolyFillMode(value);
    }
}
