/*
 * Reads the four viewport scale factors in reverse order and, when drawn, passes them to the
 * canvas as x numerator, x denominator, y numerator, y denominator.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

public final class ScaleViewportExtRecord implements MetafileRecord
{
    private int xNum, xDenom, yNum, yDenom;

    public final void read(EmfDataStream s) throws IOException
    {
        // Worked example: stream values 1, 2, 3, 4 set yDenom 1, yNum 2, xDenom 3 and xNum 4, so
        // draw calls scaleViewportExt(4, 3, 2, 1).
        yDenom = s.readShort();
        yNum = s.readShort();
        xDenom = s.readShort();
        xNum = s.readShort();
    }

    public final void draw(GdiCanvas canvas)
    {
        canvas.scaleViewportExt(xNum, xDenom, yNum, yDenom);
    }

    public String toString()
    {
        return"["+this.getClass().getName()+"]"+"\t"
                    +" yDenom = "+yDenom
                    +" yNum = "+yNum
                    +" xDenom = "+xDenom
                    +" xNum = "+xNum;
    }
}
