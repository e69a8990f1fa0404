/*
 * Reads a 16-bit mapping mode and, when drawn, sets it on the canvas unchanged.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

public final class SetMapModeRecord implements MetafileRecord
{
    private int mapMode;

    public final void read(EmfDataStream s) throws IOException
    {
        mapMode = s.readShort();
    }

    public final void draw(GdiCanvas canvas)
    {
        canvas.setMapMode(mapMode);
    }

    public String toString()
    {
        // The placeholder at index 0 lines the names up with mode values 1 to 8.
        String mapModeStr[] =  new String[]{"MM_NOT_USED", 
		                                    "MM_TEXT", 
		                                    "MM_LOMETRIC", 
		                                    "MM_HIMETRIC", 
		                                    "MM_LOENGLISH",
		                                    "MM_HIENGLISH", 
		                                    "MM_TWIPS", 
		                                    "MM_ISOTROPIC", 
		                                    "MM_ANISOTROPIC"};
        // Modes outside 0 to 8 have no entry, so this lookup throws ArrayIndexOutOfBoundsException
        // for them.
        return "["+this.getClass().getName()+"]"+"\t"
                    +" mapMode = "+mapModeStr[mapMode]+"( "+mapMode+" )";
    }
}
