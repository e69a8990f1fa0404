package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * Holds a 16-bit object handle read from the record; drawing passes it to canvas.selectObject.
 */
public final class HandleRecord implements MetafileRecord
{
    int handle;

    public final void read(EmfDataStream s) throws IOException
    {
        handle = s.readShort();
    }

    public final void draw(GdiCanvas canvas)
    {
        canvas.selectObject(handle);
    }

    public String toString()
    {
        return"["+this.getClass().getName()+"] handle = "+handle;
    }
}
