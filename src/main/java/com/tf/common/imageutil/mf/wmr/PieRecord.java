package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * PIE: read as {@link ArcRecord}.
 */
public final class PieRecord extends ArcRecord
{
    public void draw(GdiCanvas canvas)
    {
        // This reads the same box and points as ARC. Only the canvas call differs.
        canvas.pie(box(), start, end);
    }
}
