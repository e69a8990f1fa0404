/*
 * Reads two 16-bit values, the break count and then the extra space, and passes them to the canvas
 * for text justification.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * SETTEXTJUSTIFICATION: the break count, then the extra space spread over the breaks.
 */
public final class SetTextJustificationRecord implements MetafileRecord
{
    private int breakCount, breakExtra;

    public void read(EmfDataStream s) throws IOException
    {
        breakCount = s.readShort();
        breakExtra = s.readShort();
    }

    public void draw(GdiCanvas canvas)
    {
        // The canvas takes the extra space first, the reverse of the order in which the record
        // stores them.
        canvas.setTextJustification(breakExtra, breakCount);
    }
}
