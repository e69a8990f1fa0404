package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * SETTEXTCHAREXTRA: extra space after each character, in logical units.
 */
public final class SetTextCharExtraRecord implements MetafileRecord
{
    private int charExtra;

    public void read(EmfDataStream s) throws IOException
    {
        charExtra = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        canvas.setTextCharExtra(charExtra);
    }
}
