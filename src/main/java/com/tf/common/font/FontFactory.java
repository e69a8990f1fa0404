package com.tf.common.font;

import java.awt.Font;

/**
 * Creates fonts.
 */
public final class FontFactory {

	private FontFactory() {
	}

	/**
	 * @param name the font face name
	 * @param style the style, a combination of Font.PLAIN, Font.BOLD and Font.ITALIC
	 * @param size the point size
	 * @return the font.
	 */
	public static Font createFont(String name, int style, int size) {
		// Each call creates a new Font, and AWT falls back to its default font for a name it does
		// not know.
		return new Font(name, style, size);
	}
}
