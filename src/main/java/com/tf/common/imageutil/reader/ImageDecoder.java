package com.tf.common.imageutil.reader;

import java.awt.Image;

/**
 * Turns a reader's bytes into an image.
 */
public interface ImageDecoder {
	
	/**
	 * Decodes the image.
	 * @return the decoded image
	 */
	Image decode();
	
	/**
	 * Returns the horizontal resolution, or -1 if unknown.
	 * @return the horizontal resolution
	 */
	int getDpiX();
	
	/**
	 * Returns the vertical resolution, or -1 if unknown.
	 * @return the vertical resolution
	 */
	int getDpiY();

}
