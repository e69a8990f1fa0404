package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * SETPOLYFILLMODE: 1 ALTERNATE, 2 WINDING. The canvas takes it through lineTo(int).
 */
public final class SetPolyFillModeRecord implements MetafileRecord
{
    private int fillMode;

    public void read(EmfDataStream s) throws IOException
    {
        fillMode = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.lineTo(fillMode);
    }
}
