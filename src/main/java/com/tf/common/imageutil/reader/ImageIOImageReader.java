package com.tf.common.imageutil.reader;

import com.tf.common.debug.DebugFlags;

import java.awt.Image;

/**
 * ImageIOImageReader take an formatted byte array and work with that.
 */
public class ImageIOImageReader extends AbstractImageReader {
	
	/**
	 * Not read by any method here.
	 */
	private static final boolean enabled = false;
	
	/**
	 * Constructs the ImageIOImageReader.
	 * @param data the image data
	 * @param fileType the image file type
	 */
	public ImageIOImageReader(byte[] data, int fileType) {
		super(data, fileType);
	}
	
	public Image decode() {
		try {
			Image img = null;
			// Try a subsampled read or the toolkit first
		    if (shouldSubsample()) {
		    	int sampling = getSubsampling();
				img = readSubsampled(sampling, sampling);
		    } else {			
			    img = createToolkitImage();
		    }
			// A width or height of -1 means the image did not load, so ImageIO is tried next.
			if (isValid(img)) {
				return img;
			}
			if (img != null) {
				// Releases resources held by the failed image before retrying.
				img.flush();
			}
			// Then ImageIO, then the placeholder image
			img = readWithImageIO();
			if (isValid(img)) {
				return img;
			}
			img = fallbackImage();
			return img;
		} catch (Exception e) {
			if (DebugFlags.enabled) {
				e.printStackTrace();
			}
		}
		return fallbackImage();
	}
	
	
	private Image fallbackImage() {
		if (DebugFlags.enabled) {
		}
		return ImageLoaderUtil.getUnknownImage();
	}

	private static boolean isValid(Image img) {
		return img != null && img.getWidth(null) != -1 && img.getHeight(null) != -1;
	}

	public int getDpiX() {
		return -1;
	}

	public int getDpiY() {
		return -1;
	}

}
