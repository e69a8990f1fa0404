package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;
import com.tf.common.imageutil.mf.gdi.GdiFont;

import java.io.IOException;

/**
 * CREATEFONTINDIRECT: a 16-bit LOGFONT, whose face name is at most 32 Latin-1 characters ending
 * with a NUL. Handle -1 leaves slot assignment to the canvas.
 */
public final class CreateFontIndirectRecord implements MetafileRecord
{
    private int height, width, escapement, weight;
    private byte italic, underline, strikeout, charset, pitchAndFamily;
    private String faceName;

    public final void read(EmfDataStream s) throws IOException
    {
        // The header fields are read in LOGFONT order, even those not kept.
        height = s.readShort();
        width = s.readShort();
        escapement = s.readShort();
        // Orientation is read only to get past it.
        s.readShort(); // orientation
        weight = s.readShort();
        italic = s.readByte();
        underline = s.readByte();
        strikeout = s.readByte();
        charset = s.readByte();
        s.readByte(); // out precision
        s.readByte(); // clip precision
        s.readByte(); // quality
        pitchAndFamily = s.readByte();

        // read up to the NUL only: some writers cut the name short of 32 bytes
        StringBuffer name = new StringBuffer();
        for (int i = 0; i < 32; i++)
        {
            // Masking keeps bytes above 0x7F as Latin-1 characters instead of negative values.
            int c = s.readByte() & 0xFF;
            if (c == 0)
            {
                break;
            }
            name.append((char) c);
        }
        faceName = name.toString();
    }

    /**
     * Charset is masked because the byte is signed: 0x80 would otherwise pass as -128.
     */
    public final void draw(GdiCanvas canvas)
    {
        // the angle of the text is the escapement
        canvas.createFont(-1, new GdiFont(height, width, escapement, weight, italic != 0,
                underline != 0, strikeout != 0, charset & 0xFF, pitchAndFamily, faceName));
    }
}
