package com.tf.common.imageutil.mf;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The shared samples beside the checkout (skipped without them), played as the program plays them:
 * they look as the reference PNGs show them, cached or not.
 */
public class SamplesTest {

	/**
	 * Relative to the working directory; each test is skipped through assumeTrue when its PNG is
	 * missing.
	 */
	private static final File SAMPLES = new File("../shared/samples");

	/** Paints the metafile onto a white image of the reference's size. */
	private static BufferedImage paint(MetafileRenderer renderer, int width, int height, boolean cache) {
		// A white ground, so undrawn areas compare equal to the reference's white.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		renderer.setUseCache(cache);
		renderer.paintAt(g, 0, 0, width, height, null);
		g.dispose();
		return image;
	}

	/** The share of pixels whose colour is far from the reference's. */
	private static double difference(BufferedImage image, BufferedImage reference) {
		int far = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int a = image.getRGB(x, y);
				int b = reference.getRGB(x, y);
				// Reference pixels under half opacity count as the white ground.
				if ((b >>> 24) < 128) {
					b = 0xFFFFFFFF;
				}
				for (int shift = 0; shift < 24; shift += 8) {
					// Any channel differing by more than 96 of 255 marks the pixel far.
					if (Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF)) > 96) {
						far++;
						break;
					}
				}
			}
		}
		// A share from 0 to 1 of all pixels.
		return far / (double) (image.getWidth() * image.getHeight());
	}

	@Test
	public void shapesLookAsTheReferenceShowsThem() throws Exception {
		assumeTrue(new File(SAMPLES, "shapes.png").exists());
		BufferedImage reference = ImageIO.read(new File(SAMPLES, "shapes.png"));
		int w = reference.getWidth();
		int h = reference.getHeight();
		MetafileRenderer[] renderers = {
			new EmfReader(new File(SAMPLES, "shapes.emf").getPath(), false),
			new WmfRenderer(new File(SAMPLES, "shapes.wmf").getPath(), false)};
		for (MetafileRenderer renderer : renderers) {
			BufferedImage cached = paint(renderer, w, h, true);
			// anti-aliased edges and the smoothed bitmap of the reference stay apart
			assertTrue(difference(cached, reference) < 0.05);
			// Drawing without the cache must match the cached drawing within 1%.
			assertTrue(difference(paint(renderer, w, h, false), cached) < 0.01);
		}
	}

	@Test
	public void textLooksAsTheReferenceShowsIt() throws Exception {
		assumeTrue(new File(SAMPLES, "text.png").exists());
		BufferedImage reference = ImageIO.read(new File(SAMPLES, "text.png"));
		for (MetafileRenderer renderer : new MetafileRenderer[] {
				new EmfReader(new File(SAMPLES, "text.emf").getPath(), false),
				new WmfRenderer(new File(SAMPLES, "text.wmf").getPath(), false)}) {
			// the picture is the inside of the reference's frame, which the files clip away
			BufferedImage inside = reference.getSubimage(12, 12, 376, 176);
			// The inside starts 12 pixels in on both axes and is 376 x 176.
			assertTrue(difference(paint(renderer, 376, 176, true), inside) < 0.05);
			renderer.render();
			BufferedImage image = (BufferedImage) renderer.getImage();
			// Painting at the rendered image's own size must match that image.
			assertTrue(difference(paint(renderer, image.getWidth(), image.getHeight(), false), image) < 0.01);
		}
	}
}
