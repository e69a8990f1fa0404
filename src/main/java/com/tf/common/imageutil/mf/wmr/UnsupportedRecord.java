/*
 * Stands in for a record type with no handler: read takes no bytes from the stream, draw does
 * nothing, and only the name given at construction is kept for toString.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.Drawable;
import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public final class UnsupportedRecord implements MetafileRecord, Drawable
{
    private String name;

    public UnsupportedRecord(String name)
    {
        this.name = name;
    }
    
    /**
     * Takes nothing from the stream, so the stream position is the same after this call as before
     * it.
     */
    public final void read(EmfDataStream input)
    {
    }

    public final void draw(GdiCanvas canvas)
    {
    }

    /**
     * @see java.lang.Object#toString()
     */
    public final String toString()
    {
        return "[Unsupported Record] name = "+name;
    }
}
