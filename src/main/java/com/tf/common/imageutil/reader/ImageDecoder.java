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

}
