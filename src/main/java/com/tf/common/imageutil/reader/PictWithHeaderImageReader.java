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
	byte[] paddedData;
    
    /** The width. */
    private final int pictWidth;
    
    /** The height. */
    private final int pictHeight;
	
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
		paddedData = new byte[512+data.length];
		System.arraycopy(data, 0, paddedData, 512, data.length);
        Dimension dim = readHeaderSize(paddedData);
        pictWidth = dim.width;
        pictHeight = dim.height;
	}
	
	public Image decode() {
		try {
			 Image img;
			 
	         if (ImageConfig.isQuickTimeEnabled()) {
	             QuickTimePictImporter qimporter = new QuickTimePictImporter(paddedData, new Dimension(pictWidth, pictHeight));
	             img = qimporter.getImage();
	         }
	         else {
	        	 img = PictRenderer.createImage(paddedData, new Dimension(pictWidth, pictHeight), null);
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
        return pictWidth;
    }

    public int getHeight() {
        return pictHeight;
    }

}
