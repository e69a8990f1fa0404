/*
 * Drawing hands the inherited flag value unchanged to the canvas setTextAlign call.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * SETTEXTALIGN: the TA_* flags.
 */
public final class SetTextAlignRecord extends ShortRecord
{
    public void draw(GdiCanvas canvas)
    {
        canvas.setTextAlign(value);
    }
}
