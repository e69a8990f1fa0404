package com.tf.common.imageutil.reader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Small pictures and their encoded bytes for the tests.
 */
public class TestImages {

	/**
	 * getRGB always reports alpha 0xff for these opaque images, so the constants include it.
	 */
	public static final int RED = 0xffff0000;
	public static final int BLUE = 0xff0000ff;

	/** Red, with a blue top-left quarter. */
	public static BufferedImage picture(int w, int h) {
		// An image with no alpha, which the BMP and JPEG writers of ImageIO accept.
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.blue);
		// With an odd size, the blue quarter rounds down.
		g.fillRect(0, 0, w / 2, h / 2);
		g.dispose();
		return img;
	}

	/** The picture encoded by ImageIO; "pict" gives a PICT with its 512 byte lead-in. */
	public static byte[] encode(BufferedImage img, String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ImageIO.write returns false when no writer exists; throwing keeps a test from reading
		// empty bytes.
		if (!ImageIO.write(img, format, out)) {
			throw new IOException("no writer for " + format);
		}
		return out.toByteArray();
	}

	public static byte[] encode(int w, int h, String format) throws IOException {
		return encode(picture(w, h), format);
	}
}
