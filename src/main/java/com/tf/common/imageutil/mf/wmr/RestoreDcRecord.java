package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * RESTOREDC: the saved state to go back to; a negative value counts back from the current one.
 */
public final class RestoreDcRecord extends ShortRecord
{
    public void draw(GdiCanvas canvas)
    {
        // A negative value counts back, e.g. -1 returns to the state saved last.
        canvas.restore(value);
    }
}
