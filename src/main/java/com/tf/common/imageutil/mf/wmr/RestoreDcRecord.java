package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * RESTOREDC: the saved state to go back to; a negative value counts back from the current one.
 */
public final class RestoreDcRecord implements MetafileRecord
{
    private int savedDc;

    public void read(EmfDataStream s) throws IOException
    {
        savedDc = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.restore(savedDc);
    }
}
