package com.tf.common.awt;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Screen metrics.
 */
public final class ScreenUtil {

	private ScreenUtil() {
	}

	/**
	 * @return the screen resolution in dots per inch.
	 */
	public static int getScreenResolution() {
		// Both calls throw HeadlessException when AWT runs headless.
		return Toolkit.getDefaultToolkit().getScreenResolution();
	}

	/**
	 * @return the screen size in pixels.
	 */
	public static Dimension getScreenSize() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	}
}
