package com.tf.common.imageutil;

import java.awt.Color;

/**
 * How an image is shown: mask colour, brightness and contrast, grayscale or monochrome,
 * crop and target size. Brightness and contrast run from 0 to 100, 50 leaves the image as it is.
 * Crop values are fractions of the size: left and top from 0, right and bottom from 1.
 */
public class ImageParams {

	private Color maskColor;

	/**
	 * 50 is the neutral value for both brightness and contrast.
	 */
	private int brightness = 50;

	private int contrast = 50;

	private boolean grayscale;

	private boolean monochrome;

	/**
	 * The crop defaults of 0, 0, 1 and 1 keep the whole image.
	 */
	private double cropLeft;

	private double cropTop;

	private double cropRight = 1.0;

	private double cropBottom = 1.0;

	/**
	 * Width and height are 0 unless set.
	 */
	private int width;

	private int height;

	public Color getMaskColor() {
		return maskColor;
	}

	/**
	 * @param maskColor the colour made transparent, or null for none.
	 */
	public void setMaskColor(Color maskColor) {
		this.maskColor = maskColor;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public int getContrast() {
		return contrast;
	}

	public void setContrast(int contrast) {
		this.contrast = contrast;
	}

	public boolean isGrayscale() {
		return grayscale;
	}

	public void setGrayscale(boolean grayscale) {
		this.grayscale = grayscale;
	}

	public boolean isMonochrome() {
		return monochrome;
	}

	public void setMonochrome(boolean monochrome) {
		this.monochrome = monochrome;
	}

	public double getCropLeft() {
		return cropLeft;
	}

	public double getCropTop() {
		return cropTop;
	}

	public double getCropRight() {
		return cropRight;
	}

	public double getCropBottom() {
		return cropBottom;
	}

	/**
	 * Sets the crop rectangle as fractions of the size; 0, 0, 1, 1 keeps the whole image.
	 */
	public void setCrop(double left, double top, double right, double bottom) {
		// The values are stored as given, with no range check and no check that left is below
		// right.
		this.cropLeft = left;
		this.cropTop = top;
		this.cropRight = right;
		this.cropBottom = bottom;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @param other other params
	 * @return true if other holds the same values, so an image made with either is the same.
	 */
	public boolean matches(ImageParams other) {
		// Every field takes part, so a field added to this class must be added here too. Otherwise
		// images made with different settings would count as the same. Doubles are compared with
		// ==, so a NaN crop never matches, not even itself. The mask colour's equals includes
		// alpha, and a null other never matches.
		return other != null
			&& (maskColor == null ? other.maskColor == null : maskColor.equals(other.maskColor))
			&& brightness == other.brightness && contrast == other.contrast
			&& grayscale == other.grayscale && monochrome == other.monochrome
			&& cropLeft == other.cropLeft && cropTop == other.cropTop
			&& cropRight == other.cropRight && cropBottom == other.cropBottom
			&& width == other.width && height == other.height;
	}
}
