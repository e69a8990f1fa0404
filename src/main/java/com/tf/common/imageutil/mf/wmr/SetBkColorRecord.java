/*
 * Reads one colour from the stream; drawing makes it the canvas background colour, and
 * SetTextColorRecord overrides only the drawing step.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Color;
import java.io.IOException;

/**
 * SETBKCOLOR: a COLORREF. SETTEXTCOLOR has the same parameter.
 */
public class SetBkColorRecord implements MetafileRecord
{
    Color color;

    /**
     * Final so subclasses share this read.
     */
    public final void read(EmfDataStream s) throws IOException
    {
        color = s.readColor();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.setBkColor(color);
    }
}
