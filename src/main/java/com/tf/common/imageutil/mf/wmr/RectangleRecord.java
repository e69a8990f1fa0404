/*
 * Reads a rectangle whose four 16-bit edges come in the order bottom, right, top, left, and draws
 * it on the canvas with left, top, right, bottom.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileImage;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

public final class RectangleRecord implements MetafileRecord, MetafileImage
{
    private int bottom, right, left, top;

    public final void read(EmfDataStream s) throws IOException
    {
        bottom = s.readShort();
        right = s.readShort();
        top = s.readShort();
        left = s.readShort();
		// Edges are swapped only when both axes are reversed; one reversed axis is kept as read.
		// For example, left 50, right 10, top 40, bottom 5 become left 10, right 50, top 5, bottom
		// 40.
		if ( right - left < 0 && bottom - top < 0 )
		{
			// 우,하 가 '더 작은' 좌표로 나오면 순서를 바꾸어서 그려준다.
			int swap = left;
			left = right;
			right = swap;

			swap = bottom;
			bottom = top;
			top = swap;
		}
    }

    public final void draw(GdiCanvas canvas)
    {
        canvas.drawRectangle(left, top, right, bottom);
    }

    public String toString()
    {
        return "["+this.getClass().getName()+"]"+"\t"
                    +"left = "+left
                    +"  top = "+top
                    +"  right = "+right
                    +"  bottom = "+bottom;
    }
}
