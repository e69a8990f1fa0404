package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * ROUNDRECT: corner height and width, then the box as {@link EllipseRecord} reads it. The canvas
 * draws it through drawRoundRect(box, cornerWidth, cornerHeight).
 */
public final class RoundRectRecord extends EllipseRecord
{
    private int cornerWidth, cornerHeight;

    public void read(EmfDataStream s) throws IOException
    {
        // Corner height is read before width and the box comes last.
        cornerHeight = s.readShort();
        cornerWidth = s.readShort();
        super.read(s);
    }

    public void draw(GdiCanvas canvas)
    {
        // Width is passed before height, the reverse of the order read.
        canvas.drawRoundRect(box(), cornerWidth, cornerHeight);
    }
}
