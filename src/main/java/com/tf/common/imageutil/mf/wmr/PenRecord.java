/*
 * Reads a pen as style, width and height shorts followed by a colour. draw asks the canvas to
 * create a pen from style, width and colour, with -1 as the first argument.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Color;
import java.io.IOException;

public final class PenRecord implements MetafileRecord
{
    private Color color;
    private int style;
    private int width;
    private int height;

    public final void read(EmfDataStream s) throws IOException
    {
        style = s.readShort();
        width = s.readShort();
        height = s.readShort();
        // The colour comes last, so the three shorts must be read first to stay aligned with the
        // record.
        color = s.readColor();
    }

    public final void draw(GdiCanvas canvas)
    {
        // Height is not passed on; it appears only in toString.
        canvas.createPen(-1, style, width, color);
    }

    public String toString()
    {
        return "[Pen]"+"\t"
                    +"   style = "+style
                    +"   width = "+width
                    +"   height = "+height
                    +"   color = "+color;
    }

}
