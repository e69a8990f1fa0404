package com.tf.common.imageutil.imagefilter;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Filters checked on a single row of ARGB pixels; the half-transparent pixel shows that alpha is
 * kept.
 */
public class ImageFiltersTest {

	/** A row of TYPE_INT_ARGB pixels. */
	private static BufferedImage row(int... argb) {
		BufferedImage image = new BufferedImage(argb.length, 1, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, argb.length, 1, argb, 0, argb.length);
		return image;
	}

	private static void assertRow(BufferedImage image, int... argb) {
		for (int x = 0; x < argb.length; x++) {
			assertEquals("pixel " + x, Integer.toHexString(argb[x]), Integer.toHexString(image.getRGB(x, 0)));
		}
	}

	@Test
	public void brightnessContrastFilter() {
		// Brightness 60 on 0x64c8fa: 0x64 + 51 = 0x97, 0xc8 + 51 = 0xfb, and 0xfa + 51 clamps to
		// 0xff.
		BufferedImage src = row(0xff64c8fa, 0x80286432, 0xff0a141e);
		// brightness 60 adds 51 to each channel
		assertRow(new BrightnessContrastFilter(null, 60, 50, false, false).filter(src, null),
			0xff97fbff, 0x805b9765, 0xff3d4751);
		// contrast 75: below 63 black, above 192 white, between stretched by 2
		assertRow(new BrightnessContrastFilter(null, 50, 75, false, false).filter(src, null),
			0xff4affff, 0x80004a00, 0xff000000);
		// the colour near the tint becomes transparent; grayscale, then bitonal at 127
		assertRow(new BrightnessContrastFilter(new Color(10, 20, 30), 50, 50, false, true).filter(src, null),
			0xffb0b0b0, 0x804d4d4d, 0x00121212);
		// Bitonal: 0x64c8fa has gray 0xb0 (176), above 127, so it goes white; the darker two go
		// black.
		assertRow(new BrightnessContrastFilter(null, 50, 50, true, false).filter(src, null),
			0xffffffff, 0x80000000, 0xff000000);
	}

	@Test
	public void brightnessFilter() {
		// level 75 adds half to the HSB brightness and keeps the alpha; 50 copies the image
		assertRow(new BrightnessFilter(75).filter(row(0xff640000, 0xc8000064), null), 0xffe40000, 0xc80000e4);
		assertRow(new BrightnessFilter(50).filter(row(0x8064c8fa), null), 0x8064c8fa);
		// Level 0 turns the colour black but keeps the alpha.
		assertRow(new BrightnessFilter(0).filter(row(0xff64c8fa), null), 0xff000000);
	}

	/**
	 * 128 stays fixed: 0x33 (51) moves to 0x17 (23), and 0xcc (204) to 0xe7 (231).
	 */
	@Test
	public void contrastFilter() {
		// 75 pulls channels apart around the middle, translucent pixels too
		assertRow(new ContrastFilter(75).filter(row(0xff33cc80, 0x80336699), null), 0xff17e780, 0x801748b6);
		// 0 gives every channel 129
		assertRow(new ContrastFilter(0).filter(row(0xff33cc80), null), 0xff818181);
	}

	@Test
	public void maskColorFilter() {
		// Only exact matches of the mask lose their alpha; their RGB stays.
		assertRow(new MaskColorFilter(0xff102030).filter(row(0xff102030, 0xff405060, 0xff102030), null),
			0x00102030, 0xff405060, 0x00102030);
	}
}
