package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.data.Palette;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * CREATEPALETTE: a LOGPALETTE (version, number of entries, then red, green, blue, flags each).
 * Handle -1 leaves slot assignment to the canvas.
 */
public final class CreatePaletteRecord implements MetafileRecord, PaletteRecord
{
    private Palette palette;

    public final void read(EmfDataStream s) throws IOException
    {
        // Palette reads the LOGPALETTE from the stream itself.
        palette = new Palette(s);
    }

    public final void draw(GdiCanvas canvas)
    {
        // This record is a PaletteRecord, so a metafile holding it is drawn from a cached image.
        canvas.setPalette(-1, palette);
    }
}
