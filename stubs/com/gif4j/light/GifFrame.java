/*
 * Stand-in for GifFrame of the gif4j light GIF library, which no package registry serves:
 * one frame of a GifImage, holding the frame's pixels. Written from its caller, ImageExporter.
 */
package com.gif4j.light;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelGrabber;

public class GifFrame {

	private final BufferedImage image;

	/**
	 * Takes the frame's pixels, waiting for an image that is still loading. An indexed image is
	 * kept with its palette; any other is taken as ARGB, from which the GIF writer builds one.
	 * @param image the frame
	 * @throws InterruptedException interrupted while waiting for the pixels
	 */
	public GifFrame(Image image) throws InterruptedException {
		if (image instanceof BufferedImage
				&& ((BufferedImage)image).getColorModel() instanceof IndexColorModel) {
			this.image = (BufferedImage)image;
		} else {
			PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
			grabber.grabPixels();
			int w = grabber.getWidth();
			int h = grabber.getHeight();
			this.image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			this.image.setRGB(0, 0, w, h, (int[])grabber.getPixels(), 0, w);
		}
	}

	BufferedImage getImage() {
		return image;
	}
}
