/*
 * Reads PICT data. The constructor takes the picture size from the byte header, so getWidth and
 * getHeight report it without decoding. decode renders the bytes at that size with QuickTime when
 * it is enabled and with PictRenderer otherwise, and it returns the unknown image on any
 * exception.
 */
package com.tf.common.imageutil.reader;

import com.tf.common.debug.DebugFlags;
import com.tf.common.imageutil.ImageConfig;
import com.tf.common.imageutil.pict.awt.PictRenderer;
import com.tf.common.imageutil.util.QuickTimePictImporter;

import java.awt.Dimension;
import java.awt.Image;

/**
 * PictImageReader take an formatted byte array and work with that.
 */
public class PictImageReader extends AbstractImageReader {

    /** The width. */
    private final int width;
    
    /** The height. */
    private final int height;
	
	/**
	 * Constructs the PictImageReader.
	 * @param data the image data
	 * @param fileType the image file type
	 */
	public PictImageReader(byte[] data, int fileType) {
		super(data, fileType);
        Dimension dim = readHeaderSize(data);
        width = dim.width;
        height = dim.height;
	}
	
	public Image decode() {
		try {
			 Image img;
			 
	         if (ImageConfig.isQuickTimeEnabled()) {
	             QuickTimePictImporter qimporter = new QuickTimePictImporter(data, new Dimension(width, height));
	             img = qimporter.getImage();
	         }
	         else {
	        	 img = PictRenderer.createImage(data, new Dimension(width, height), null);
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
        return width;
    }

    public int getHeight() {
        return height;
    }
    
	public int getDpiX() {
		return -1;
	}

	public int getDpiY() {
		return -1;
	}
	

	
    /**
     * PictWithHeaderImageReader calls this on its data shifted 512 bytes to the right, so the same
     * offsets apply there.
     */
    protected Dimension readHeaderSize(byte[] data) {
        // read rectangle data
        Dimension size = new Dimension();
        // Data too short to hold the first rectangle gives a 0x0 size.
        if (data == null || data.length < 522) {
            return size;
        }
        // The rectangle is read as four unsigned big-endian 16-bit values. For example, top 0,
        // left 0, bottom 480 and right 640 give 640x480.
        int top = ((data[514]&0xff) << 8) + ((data[515]&0xff) << 0);
        int left = ((data[516]&0xff) << 8) + ((data[517]&0xff) << 0);
        int bottom = ((data[518]&0xff) << 8) + ((data[519]&0xff) << 0);
        int right = ((data[520]&0xff) << 8) + ((data[521]&0xff) << 0);
        size.setSize(right-left, bottom-top);
        
	    // extended PICT format detection
	    if (data.length >= 548 && data[522] == 0x00 && data[523] == 0x11) {
	    	// When bytes 522-523 are 0x00 0x11 and the data reaches 548 bytes, the rectangle at
	    	// 540-547 is read over the first one.
	    	top = ((data[540]&0xff) << 8) + ((data[541]&0xff) << 0);
	        left = ((data[542]&0xff) << 8) + ((data[543]&0xff) << 0);
	        bottom = ((data[544]&0xff) << 8) + ((data[545]&0xff) << 0);
	        right = ((data[546]&0xff) << 8) + ((data[547]&0xff) << 0);
	    }
    	
    	// The last rectangle read is used only if both extents are positive. Otherwise the first
    	// rectangle's size stays, even when it is zero or negative.
    	if ((right - left > 0) && ((bottom - top) > 0)) {
    		size.setSize(right-left, bottom-top);
    	}
    	
        return size;
    }

}
