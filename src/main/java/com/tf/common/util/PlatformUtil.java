package com.tf.common.util;

/**
 * The platform the library runs on.
 */
public final class PlatformUtil {

	private PlatformUtil() {
	}

	/**
	 * @return true on Mac OS.
	 */
	public static boolean isMac() {
		// The empty default gives false, not an exception, when the property is unset.
		return System.getProperty("os.name", "").startsWith("Mac");
	}
}
