package com.tf.common.imageutil;

/**
 * Image loading settings, and one image's data with its index.
 * <p>
 * The settings are system properties, read on each call:
 * <code>tfo.image.load.timeout</code> (milliseconds, default 5000) and
 * <code>tfo.image.quicktime.enabled</code> (default false).
 */
public class ImageConfig {

	private final byte[] data;

	private final int index;

	/**
	 * @param data the image data
	 * @param index the index of the image, e.g. within its document
	 */
	public ImageConfig(byte[] data, int index) {
		// The array is kept as given, not copied, so later changes to it show through getData.
		this.data = data;
		this.index = index;
	}

	/**
	 * @return the image data.
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * @return the index of the image.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return how long to wait for an image to load, in milliseconds; 0 waits with no limit and
	 * a negative value does not wait.
	 */
	public static int getLoadTimeout() {
		// The property is read on every call, so a change takes effect at once. It falls back to
		// 5000 when unset or not a decimal integer.
		return Integer.getInteger("tfo.image.load.timeout", 5000).intValue();
	}

	/**
	 * @return true if PICT and other images may be decoded with QuickTime for Java.
	 */
	public static boolean isQuickTimeEnabled() {
		// This is true only when the property equals "true", ignoring case.
		return Boolean.getBoolean("tfo.image.quicktime.enabled");
	}
}
