/*
 * Drawing passes the inherited mode value, unchanged, to the canvas setBkMode call.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * SETBKMODE: 1 TRANSPARENT, 2 OPAQUE.
 */
public final class SetBkModeRecord extends ShortRecord
{
    public void draw(GdiCanvas canvas)
    {
        canvas.setBkMode(value);
    }
}
