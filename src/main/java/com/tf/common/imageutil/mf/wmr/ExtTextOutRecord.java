/*
 * Reads a text-out record: the origin, the text length, the option flags, an optional rectangle
 * and then the raw text bytes, all in stream order. draw hands everything to canvas.extTextOut
 * unchanged.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileImage;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

public final class ExtTextOutRecord implements MetafileRecord, MetafileImage 
{
    private int option;
    /**
     * Keeps this unit rectangle at the origin when the flags carry no rectangle.
     */
    private Rectangle2D.Double bounds = new Rectangle2D.Double(0,0,1,1);
    private int originX, originY;
    private byte[] text;

    /**
     * Coordinates come as y before x. The rectangle is present only when option flag 4 (clipped) or
     * flag 2 (opaque) is set.
     */
    public final void read(EmfDataStream s) throws IOException
    {
        originY = s.readShort();
        originX = s.readShort();
        short textLen = s.readShort();
        option = s.readShort();

        // ETO_CLIPPED or ETO_OPAQUE: a clipping or opaquing rectangle follows
        if((option & 6) != 0)
        {
            bounds.x = s.readShort();
            bounds.y = s.readShort();
            // The stream holds right and bottom edges, turned here into sizes. For example, edges
            // 10, 20, 110, 70 give width 100 and height 50.
            bounds.width = s.readShort() - bounds.x ;
            bounds.height = s.readShort() - bounds.y ;
		}
		
        // A negative length makes this allocation throw NegativeArraySizeException, which read
        // does not catch.
        text = new byte[textLen];
        s.readFully(text);
    }

    public final void draw(GdiCanvas canvas)
    {
        canvas.extTextOut(originX, originY, text, option, bounds);
    }

    public String toString()
    {
        return "["+this.getClass().getName()+"]"+"\t"
                    +" y = "+originY
                    +" x = "+originX
                    +" bound.x = "+bounds.x
                    +" bound.y = "+bounds.y
                    +" bound.w = "+bounds.width
                    +" bound.h = "+bounds.height
                    +"\n\t\t"
                    +" option = "+option
                    +" text = "+new String(text);
    }
}
