/*
 * Reads a brush as a 16-bit style, a 32-bit colour and a 16-bit hatch, in that order. draw asks
 * the canvas to create a brush from them, passing -1 as the first argument as PenRecord does.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

public final class BrushRecord implements MetafileRecord
{
    private int style;
    private int hatchType;
    private int color;

    public final void read(EmfDataStream s) throws IOException
    {
        style = s.readShort();
        color = s.readInt();
        hatchType = s.readShort(); 
    }

    public final void draw(GdiCanvas canvas)
    {
        canvas.createBrush(-1, style, color, hatchType);
    }

    public String toString()
    {
        // The colour is printed in hex so its bytes can be read off directly.
        return "[Brush]"+"\t"
                    +" style = "+style
                    +" color = "+Integer.toHexString(color)
                    +" hatchType = "+hatchType;
    }

}
