package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;

import java.io.IOException;

/**
 * A record whose parameter is one 16-bit value; each subclass passes it on to the canvas.
 */
abstract class ShortRecord implements MetafileRecord
{
    int value;

    /**
     * Final, so every subclass reads exactly one 16-bit value and differs only in draw.
     */
    public final void read(EmfDataStream s) throws IOException
    {
        value = s.readShort();
    }
}
