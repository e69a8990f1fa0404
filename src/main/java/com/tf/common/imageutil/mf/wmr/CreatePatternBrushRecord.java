package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.DibImage;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * CREATEPATTERNBRUSH: a Bitmap16 header whose 4-byte bits pointer and 18 reserved bytes come
 * before the pattern's rows. Handle -1 leaves slot assignment to the canvas.
 */
public final class CreatePatternBrushRecord implements MetafileRecord, BitmapRecord
{
    private DibImage pattern;

    public final void read(EmfDataStream s) throws IOException
    {
        // Skips the 4-byte pointer and 18 reserved bytes, 22 in all. A wrong count would shift
        // every row of the pattern.
        pattern = BitmapRecord.readBitmap16(s, 4 + 18);
    }

    public final void draw(GdiCanvas canvas)
    {
        canvas.createPatternBrush(-1, pattern);
    }
}
