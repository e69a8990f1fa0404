/*
 * Reads a 16-bit object handle and, when drawn, asks the canvas to select the object under it.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

public final class SelectObjectRecord implements MetafileRecord
{
    private int handle;

    public final void read(EmfDataStream input) throws IOException
    {
		handle = input.readShort();
    }

    public final void draw(GdiCanvas canvas)
    {
		canvas.selectObject(handle);
    }

    public String toString()
    {
		return "[SelectObject] handle = " + handle;
    }
}
