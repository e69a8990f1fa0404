package com.tf.common.awt;

/**
 * A graphics context with extra drawing properties.
 */
public interface ExtendedGraphics {

	/**
	 * @return true if images should be handed to this graphics unscaled, at their original
	 * size, leaving the scaling to drawImage.
	 */
	boolean drawsOriginalImage();
}
