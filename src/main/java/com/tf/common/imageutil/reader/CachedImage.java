package com.tf.common.imageutil.reader;

import java.awt.Image;

/**
 * Keeps the image a decoder produces: it is decoded on first need and kept until released.
 */
public class CachedImage {
	
	/** The object whose monitor guards the cached image. */
	private final Object lock;
	
	private final ImageDecoder decoder;
	
	private Image image;
	
	/** True while the decoder runs. */
	private boolean decoding;
	
	/**
	 * Constructs the cache.
	 * @param lock the object to synchronize on
	 * @param decoder the decoder that makes the image
	 */
	public CachedImage(Object lock, ImageDecoder decoder) {
		this.lock = lock;
		this.decoder = decoder;
	}
	
	/**
	 * Returns the image, decoding it first if it is not held.
	 * @return the image
	 * @throws IllegalStateException if the decoder itself asks for the image (or its size) that it
	 *         is decoding, so that it fails once instead of decoding again
	 */
	public Image getImage() {
		// Decoding runs under the lock, so a second thread waits for the first result instead of
		// decoding again.
		synchronized (lock) {
			if (image == null) {
				// Only the decoding thread can get here, since the monitor is reentrant: the
				// decoder has called back into this cache.
				if (decoding) {
					throw new IllegalStateException("the image is being decoded");
				}
				decoding = true;
				try {
					image = decoder.decode();
				} finally {
					// Cleared even when decode throws, so a later call can try again; a null
					// result is also decoded again next time.
					decoding = false;
				}
			}
			return image;
		}
	}
	
	/**
	 * Returns the width of the decoded image.
	 * @return the width
	 */
	public int getWidth() {
		// With a null observer an Image whose width is not yet known reports -1.
		return getImage().getWidth(null);
	}
	
	/**
	 * Returns the height of the decoded image.
	 * @return the height
	 */
	public int getHeight() {
		return getImage().getHeight(null);
	}
	
	/**
	 * Decodes the image now, if it is not held yet.
	 */
	public void load() {
		getImage();
	}
	
	/**
	 * Drops the decoded image; the next use decodes it again.
	 */
	public void release() {
		synchronized (lock) {
			image = null;
		}
	}

}
