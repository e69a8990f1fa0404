/*
 * Reads a 16-bit region handle and, when drawn, asks the canvas to select that region as the clip.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

public class SelectClipRegionRecord implements MetafileRecord {
	
    /**
     * Package-private and set only by read, so read must come before draw.
     */
    int regionHandle;
	
	public void read(EmfDataStream s) throws IOException {
		regionHandle = s.readShort();
	}

	public void draw(GdiCanvas canvas) {
        canvas.selectClipRegion(regionHandle);
	}

	public String toString()
    {
        return "["+this.getClass().getName()+"]"+"\t"
                    +"region = "+ regionHandle
                    + "=====" + " TO DO Nothing ";
    }	
}
