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
        // Size comes from the header here, so getWidth and getHeight never need a decode.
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
     * Reads big-endian 16-bit bounds after a 512 byte header; returns 0 by 0 for null or shorter
     * data.
     */
    protected Dimension readHeaderSize(byte[] barr) {
        // read rectangle data
        Dimension size = new Dimension();
        if (barr == null || barr.length < 522) {
            return size;
        }
        int top1 = ((barr[514]&0xff) << 8) + ((barr[515]&0xff) << 0);
        int top2 = ((barr[516]&0xff) << 8) + ((barr[517]&0xff) << 0);
        int right1 = ((barr[518]&0xff) << 8) + ((barr[519]&0xff) << 0);
        int right2 = ((barr[520]&0xff) << 8) + ((barr[521]&0xff) << 0);
        // Width is right minus left and height is bottom minus top, e.g. bounds 0,0,100,200 give
        // 200 by 100.
        size.setSize(right2-top2, right1-top1);
        
	    // extended PICT format detection
	    if (barr.length >= 548 && barr[522] == 0x00 && barr[523] == 0x11) {
	    	int ext_top1 = ((barr[540]&0xff) << 8) + ((barr[541]&0xff) << 0);
	        int ext_top2 = ((barr[542]&0xff) << 8) + ((barr[543]&0xff) << 0);
	        int ext_right1 = ((barr[544]&0xff) << 8) + ((barr[545]&0xff) << 0);
	        int ext_right2 = ((barr[546]&0xff) << 8) + ((barr[547]&0xff) << 0);
	        
	        top1 = ext_top1;
	        top2 = ext_top2;
	        right1 = ext_right1;
	        right2 = ext_right2;
	    }
    	
    	// Non-positive extended bounds leave the size taken from the first rectangle.
    	if ((right2 - top2 > 0) && ((right1 - top1) > 0)) {
    		size.setSize(right2-top2, right1-top1);
    	}
    	
        return size;
    }

}
