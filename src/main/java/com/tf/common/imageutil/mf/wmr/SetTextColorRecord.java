/*
 * Reads its colour exactly as SetBkColorRecord, but drawing sets the canvas text colour instead.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * SETTEXTCOLOR: read as {@link SetBkColorRecord}.
 */
public final class SetTextColorRecord extends SetBkColorRecord
{
    public void draw(GdiCanvas canvas)
    {
        canvas.setTextColor(color);
    }
}
