/*
 * Reads as ArcRecord; drawing sends box(), start and end to the canvas chord call.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * CHORD: read as {@link ArcRecord}.
 */
public final class ChordRecord extends ArcRecord
{
    public void draw(GdiCanvas canvas)
    {
        canvas.chord(box(), start, end);
    }
}
