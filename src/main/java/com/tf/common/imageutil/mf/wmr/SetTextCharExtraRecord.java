package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * SETTEXTCHAREXTRA: extra space after each character, in logical units.
 */
public final class SetTextCharExtraRecord extends ShortRecord
{
    /**
     * The 16-bit value read by ShortRecord goes to the canvas unchanged.
     */
    public void draw(GdiCanvas canvas)
    {
        canvas.setTextCharExtra(value);
    }
}
