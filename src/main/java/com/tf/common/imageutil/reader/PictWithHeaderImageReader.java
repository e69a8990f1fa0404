package com.tf.common.imageutil.reader;

import com.tf.common.debug.DebugFlags;
import com.tf.common.imageutil.ImageConfig;
import com.tf.common.imageutil.pict.awt.PictRenderer;
import com.tf.common.imageutil.util.QuickTimePictImporter;

import java.awt.Dimension;
import java.awt.Image;

/**
 * PictWithHeaderImageReader take an formatted byte array and work with that.
 */
public class PictWithHeaderImageReader extends PictImageReader {
    // data with artificial header.
	byte[] data2;
    
    /** The width. */
    private final int width2;
    
    /** The height. */
    private final int height2;
	
	/**
	 * Constructs the PictWithHeaderImageReader.
	 * @param data the image data
	 * @param fileType the image file type
	 */
	public PictWithHeaderImageReader(byte[] data, int fileType) {
		// The superclass constructor also reads a header size from the raw data; this reader
		// overrides it with the padded copy.
		super(data, fileType);
		
		// The data has no 512 byte lead-in, so zeros are prepended to put the bounds at the
		// offsets readHeaderSize expects.
		data2 = new byte[512+data.length];
		System.arraycopy(data, 0, data2, 512, data.length);
        Dimension dim = readHeaderSize(data2);
        width2 = dim.width;
        height2 = dim.height;
	}
	
	public Image decode() {
		try {
			 Image img;
			 
	         if (ImageConfig.isQuickTimeEnabled()) {
	             QuickTimePictImporter qimporter = new QuickTimePictImporter(data2, new Dimension(width2, height2));
	             img = qimporter.getImage();
	         }
	         else {
	        	 img = PictRenderer.createImage(data2, new Dimension(width2, height2), null);
	         }
	         return img;
		} catch (Exception e) {
			if (DebugFlags.enabled) {
				e.printStackTrace();
			}
		}
		return ImageLoaderUtil.getUnknownImage();
	}
	
    public int getWidth() {
        return width2;
    }

    public int getHeight() {
        return height2;
    }

}
