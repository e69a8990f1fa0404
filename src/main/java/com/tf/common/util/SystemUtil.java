package com.tf.common.util;

/**
 * System settings.
 */
public final class SystemUtil {

	private SystemUtil() {
	}

	/**
	 * @return true if images made by an image producer are drawn at once into a buffered image;
	 * the system property <code>tfo.image.buffering</code>, "false" unless set.
	 */
	public static boolean isImageBufferingRequired() {
		// Boolean.getBoolean is true only for the value "true", case ignored.
		return Boolean.getBoolean("tfo.image.buffering");
	}
}
