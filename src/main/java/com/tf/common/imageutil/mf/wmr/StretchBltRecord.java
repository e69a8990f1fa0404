package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.DibImage;

import java.io.IOException;

/**
 * STRETCHBLT: read as a {@link DibStretchBltRecord}, but the bitmap is a Bitmap16.
 */
public final class StretchBltRecord extends DibBitBlt implements BitmapRecord
{
    public StretchBltRecord()
    {
        super(true);
    }

    /**
     * Only the image step differs from the parent: the bitmap is read as a Bitmap16.
     */
    DibImage readImage(EmfDataStream s) throws IOException
    {
        return BitmapRecord.readBitmap16(s, 0);
    }
}
