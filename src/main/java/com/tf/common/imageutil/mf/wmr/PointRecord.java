package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;

import java.io.IOException;

/**
 * A record whose parameters are a y, then an x; each subclass passes them on to the canvas.
 */
abstract class PointRecord implements MetafileRecord
{
    int x, y;

    /**
     * read is final, so every subclass gets y before x and must pass them back as x, y.
     */
    public final void read(EmfDataStream s) throws IOException
    {
        y = s.readShort();
        x = s.readShort();
    }
}
