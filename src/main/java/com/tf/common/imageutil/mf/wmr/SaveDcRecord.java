package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * A record with no payload: SAVEDC, which saves the state of the canvas.
 */
public final class SaveDcRecord implements MetafileRecord
{
    /**
     * SAVEDC has no parameters, so nothing is read.
     */
    public final void read(EmfDataStream s) throws IOException
    {
    }

    public final void draw(GdiCanvas canvas)
    {
        // A RESTOREDC later goes back to the state saved here.
        canvas.saveDc();
    }

    public String toString()
    {
        return"["+this.getClass().getName()+"]";
    }
}
