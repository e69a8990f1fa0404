package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * SETSTRETCHBLTMODE; the canvas takes it through setStretchBltMode(int).
 */
public final class SetStretchBltModeRecord extends ShortRecord
{
    public void draw(GdiCanvas canvas)
    {
        // The value is passed to the canvas as read.
        canvas.setStretchBltMode(value);
    }
}
