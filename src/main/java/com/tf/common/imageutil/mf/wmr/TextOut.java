package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileImage;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * TEXTOUT: the length of the string, the string padded to an even length, then y and x. It is
 * drawn as an {@link ExtTextOutRecord} without options, so no rectangle clips or fills it.
 */
public final class TextOut implements MetafileRecord, MetafileImage
{
    private byte[] text;
    private int x, y;

    public final void read(EmfDataStream s) throws IOException
    {
        text = s.readBytes(s.readShort());
        // Odd lengths carry one pad byte, so y starts on a 16-bit boundary; a 5-byte string skips
        // 1.
        s.skip(text.length % 2);
        y = s.readShort();
        x = s.readShort();
    }

    public final void draw(GdiCanvas canvas)
    {
        // With options 0 the unit rectangle neither clips nor fills the text.
        canvas.extTextOut(x, y, text, 0, new Rectangle2D.Double(0, 0, 1, 1));
    }
}
