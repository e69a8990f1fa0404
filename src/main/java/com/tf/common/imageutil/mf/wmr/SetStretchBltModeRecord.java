package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * SETSTRETCHBLTMODE; the canvas takes it through handleIntRecord(int).
 */
public final class SetStretchBltModeRecord implements MetafileRecord
{
    private int mode;

    public void read(EmfDataStream s) throws IOException
    {
        mode = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.handleIntRecord(mode);
    }
}
