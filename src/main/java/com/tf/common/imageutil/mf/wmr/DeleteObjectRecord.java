/*
 * Reads one 16-bit object handle and, when drawn, asks the canvas to delete the object under that
 * handle.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

public final class DeleteObjectRecord implements MetafileRecord
{
    /**
     * Set only by read, so read must come before draw.
     */
    private int handle;

    public final void read(EmfDataStream input) throws IOException
    {
        handle = input.readShort();
    }

    public final void draw(GdiCanvas canvas)
    {
        canvas.deleteObject(handle);
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "[DeleteObject] handle = " + handle;
    }
}
