package com.tf.common.imageutil.reader;

import com.tf.common.debug.DebugFlags;

import java.awt.Image;

/**
 * ToolkitImageReader take an formatted byte array and work with that.
 */
public class ToolkitImageReader extends AbstractImageReader {

	/**
	 * Constructs the ToolkitImageReader.
	 * @param data the image data
	 * @param fileType the image file type
	 */
	public ToolkitImageReader(byte[] data, int fileType) {
		super(data, fileType);
	}
	
	public Image decode() {
		try {
			// Large images go through ImageIO subsampling; others through the AWT toolkit.
			if(shouldSubsample()){
		    	int sampling = getSubsampling();
				return readSubsampled(sampling,sampling);
			}else{
				return createToolkitImage();
			}
		} catch (Exception e) {
			if (DebugFlags.enabled) {
				e.printStackTrace();
			}
		}
		return ImageLoaderUtil.getUnknownImage();
	}
	

	public int getDpiX() {
		return -1;
	}

	public int getDpiY() {
		return -1;
	}


   
}
