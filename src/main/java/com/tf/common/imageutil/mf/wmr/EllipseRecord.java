package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * ELLIPSE: the bounding box as bottom, right, top, left. EXCLUDECLIPRECT and INTERSECTCLIPRECT
 * have the same parameters, ROUNDRECT, ARC, CHORD and PIE end with them.
 */
public class EllipseRecord implements MetafileRecord
{
    int left, top, right, bottom;

    public void read(EmfDataStream s) throws IOException
    {
        // Subclasses call this after their own fields, so the order bottom, right, top, left must
        // stay.
        bottom = s.readShort();
        right = s.readShort();
        top = s.readShort();
        left = s.readShort();
    }

    /**
     * @return the box as a rectangle from (left, top) to (right, bottom)
     */
    Rectangle2D.Double box()
    {
        // For example, left 10 and right 30 give width 20. Reversed corners give a negative
        // extent.
        return new Rectangle2D.Double(left, top, right - left, bottom - top);
    }

    public void draw(GdiCanvas canvas)
    {
        // Corners are passed, not the box.
        canvas.drawEllipse(left, top, right, bottom);
    }
}
