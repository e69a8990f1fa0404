package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * OFFSETWINDOWORG: y, then x offset of the window origin.
 */
public final class OffsetWindowOrgRecord implements MetafileRecord
{
    private int x, y;

    public void read(EmfDataStream s) throws IOException
    {
        y = s.readShort();
        x = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.offsetWindowOrg(x, y);
    }
}
