package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * A record with no payload that still takes up an object-table slot, so later handle numbers stay
 * aligned.
 */
public final class EmptyRecord implements MetafileRecord
{
    public final void read(EmfDataStream s) throws IOException
    {
    }

    public final void draw(GdiCanvas canvas)
    {
        canvas.createEmptyObject();
    }

    public String toString()
    {
        return"["+this.getClass().getName()+"]";
    }
}
