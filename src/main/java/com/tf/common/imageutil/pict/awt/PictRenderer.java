package com.tf.common.imageutil.pict.awt;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Renders PICT pictures; the decoding is handed on to the PICT plugin of ImageIO.
 */
public class PictRenderer {
	
	/**
	 * Decodes a PICT picture and returns it at the size asked.
	 * @param pict the PICT data, with its 512 byte lead-in
	 * @param size the size of the result, or null or empty for the picture's own size
	 * @param observer the observer of the scaling, may be null
	 * @return the picture
	 * @throws IOException the data cannot be decoded
	 */
	public static Image createImage(byte[] pict, Dimension size, ImageObserver observer)
			throws IOException {
		// Only the first PICT reader found is used; with no plugin on the class path this fails
		// with IOException.
		Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("pict");
		if (!readers.hasNext()) {
			throw new IOException("No PICT reader");
		}
		ImageReader reader = readers.next();
		ImageInputStream stream = ImageIO.createImageInputStream(new ByteArrayInputStream(pict));
		BufferedImage img;
		try {
			reader.setInput(stream);
			img = reader.read(0);
		} finally {
			reader.dispose();
			stream.close();
		}
		// A null, empty or negative size, or the picture's own size, returns the decoded image
		// itself with no copy.
		if (size == null || size.width <= 0 || size.height <= 0
				|| (size.width == img.getWidth() && size.height == img.getHeight())) {
			return img;
		}
		// ARGB keeps the transparent parts of the picture transparent after scaling.
		BufferedImage scaled = new BufferedImage(size.width, size.height,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(img, 0, 0, size.width, size.height, observer);
		g.dispose();
		return scaled;
	}

}
