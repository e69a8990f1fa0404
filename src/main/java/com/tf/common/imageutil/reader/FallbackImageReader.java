package com.tf.common.imageutil.reader;

import com.tf.common.debug.DebugFlags;

import java.awt.Image;

/**
 * FallbackImageReader take an formatted byte array and work with that.
 */
public class FallbackImageReader extends AbstractImageReader {

	/**
	 * Constructs the FallbackImageReader.
	 * @param data the image data
	 * @param fileType the image file type
	 */
	public FallbackImageReader(byte[] data, int fileType) {
		super(data, fileType);
	}
	
	public Image decode() {
		try {
			// Same path as the toolkit reader: subsampled ImageIO for large images, otherwise the
			// AWT toolkit.
			if (shouldSubsample()) {
				int sampling = getSubsampling();
				return readSubsampled(sampling, sampling);
			}
			return createToolkitImage();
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
