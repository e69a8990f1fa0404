package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * SETROP2: the binary raster operation (R2_*) of pens and brushes.
 */
public final class SetRop2Record implements MetafileRecord
{
    private int drawMode;

    public void read(EmfDataStream s) throws IOException
    {
        drawMode = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.setRop(drawMode);
    }
}
