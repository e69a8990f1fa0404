package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * DIBCREATEPATTERNBRUSH: the brush style, the colour usage, then the pattern as a DIB. Handle -1
 * leaves slot assignment to the canvas.
 */
public final class DibCreatePatternBrushRecord implements MetafileRecord, DibRecord
{
    private DibImage pattern;

    public final void read(EmfDataStream s) throws IOException
    {
        // Style and colour usage are read only to get past them, to where the DIB starts.
        s.readShort(); // style
        s.readShort(); // colour usage
        pattern = new DibImage();
        pattern.load(s);
    }

    public final void draw(GdiCanvas canvas)
    {
        // This is the same canvas call as CREATEPATTERNBRUSH. Only the way the pattern is read
        // differs.
        canvas.createPatternBrush(-1, pattern);
    }
}
