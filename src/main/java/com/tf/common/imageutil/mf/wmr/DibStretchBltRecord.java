package com.tf.common.imageutil.mf.wmr;

/**
 * DIBSTRETCHBLT: a 32-bit raster operation, the source height, width, y and x, the destination
 * height, width, y and x, then the DIB; read as a {@link DibBitBlt} that gives the source size.
 */
public final class DibStretchBltRecord extends DibBitBlt implements DibRecord
{
    public DibStretchBltRecord()
    {
        // true makes read take the source height and width.
        super(true);
    }
}
