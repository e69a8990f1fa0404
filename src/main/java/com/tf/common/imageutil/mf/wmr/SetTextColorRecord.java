package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Color;
import java.io.IOException;

/**
 * SETTEXTCOLOR: a COLORREF.
 */
public final class SetTextColorRecord implements MetafileRecord
{
    private Color color;

    public void read(EmfDataStream s) throws IOException
    {
        color = s.readColor();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.setTextColor(color);
    }
}
