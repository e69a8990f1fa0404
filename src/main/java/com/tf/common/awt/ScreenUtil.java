package com.tf.common.awt;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Screen metrics, with fixed values when there is no display.
 */
public final class ScreenUtil {

	private ScreenUtil() {
	}

	/**
	 * @return the screen resolution in dots per inch, 96 without a display.
	 */
	public static int getScreenResolution() {
		if (GraphicsEnvironment.isHeadless()) {
			return 96;
		}
		return Toolkit.getDefaultToolkit().getScreenResolution();
	}

	/**
	 * @return the screen size in pixels, 1024 x 768 without a display.
	 */
	public static Dimension getScreenSize() {
		if (GraphicsEnvironment.isHeadless()) {
			return new Dimension(1024, 768);
		}
		return Toolkit.getDefaultToolkit().getScreenSize();
	}
}
