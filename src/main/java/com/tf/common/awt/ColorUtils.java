package com.tf.common.awt;

import java.awt.Color;

/**
 * Colour conversions.
 */
public final class ColorUtils {

	private ColorUtils() {
	}

	/**
	 * Converts a colour from hue, saturation and brightness to red, green and blue.
	 * @param hue the hue, whose fractional part is used
	 * @param saturation the saturation, 0 to 1
	 * @param brightness the brightness, 0 to 1
	 * @return red, green and blue, each 0 to 1.
	 */
	public static float[] hsbToRgb(float hue, float saturation, float brightness) {
		// HSBtoRGB packs the result as 0xAARRGGBB with alpha 255. Each colour byte divided by 255
		// gives 0 to 1, for example 0x80 gives 128/255, about 0.502.
		int rgb = Color.HSBtoRGB(hue, saturation, brightness);
		return new float[] {
			((rgb >> 16) & 0xff) / 255f,
			((rgb >> 8) & 0xff) / 255f,
			(rgb & 0xff) / 255f
		};
	}
}
