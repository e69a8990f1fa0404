package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * SETTEXTALIGN: the TA_* flags.
 */
public final class SetTextAlignRecord implements MetafileRecord
{
    private int align;

    public void read(EmfDataStream s) throws IOException
    {
        align = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.setTextAlign(align);
    }
}
