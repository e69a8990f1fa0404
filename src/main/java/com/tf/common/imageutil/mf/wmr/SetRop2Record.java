package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * SETROP2: the binary raster operation (R2_*) of pens and brushes.
 */
public final class SetRop2Record extends ShortRecord
{
    public void draw(GdiCanvas canvas)
    {
        // This sets the R2_* code that pens and brushes use.
        canvas.setRop(value);
    }
}
