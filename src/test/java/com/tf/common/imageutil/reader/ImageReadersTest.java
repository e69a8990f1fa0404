/*
 * Runs each reader type over the 40 x 30 test picture, whose top-left quarter is blue and the rest
 * red, and checks sizes and corner pixels. The shared-steps check is run on the BMP reader only.
 * It also drives thumbnailing, scaled and clipped painting, region painting and the
 * release-then-load cycle. Other tests cover DPI from the BMP header, 565 pixels, the placeholder,
 * subsampling of very wide images and the fallback to the unknown image on broken bytes.
 */
package com.tf.common.imageutil.reader;

import static com.tf.common.imageutil.reader.TestImages.BLUE;
import static com.tf.common.imageutil.reader.TestImages.RED;
import static com.tf.common.imageutil.reader.TestImages.encode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.tf.common.awt.ScreenUtil;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

public class ImageReadersTest {

	private static final int W = 40;
	private static final int H = 30;
	private static final int WHITE = 0xffffffff;

	/**
	 * The canvas is opaque white, so any pixel a paint call leaves out stays 0xffffffff.
	 */
	private static BufferedImage canvas() {
		BufferedImage c = new BufferedImage(W, H, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = c.createGraphics();
		g.setColor(java.awt.Color.white);
		g.fillRect(0, 0, W, H);
		g.dispose();
		return c;
	}

	/** Checks the size and pixels of a reader of the 40 x 30 test picture. */
	private static void check(AbstractImageReader r) {
		assertEquals(W, r.getWidth());
		assertEquals(H, r.getHeight());
		Image img = r.getImage();
		assertEquals(W, img.getWidth(null));
		assertEquals(H, img.getHeight(null));
		assertEquals(BLUE, r.getPixel(1, 1));
		assertEquals(RED, r.getPixel(W - 1, H - 1));
	}

	/** Runs the steps that every reader shares on a reader of the 40 x 30 test picture. */
	private static void checkSharedSteps(AbstractImageReader r) throws Throwable {
		check(r);
		Image img = r.getImage();

		// A 20 x 15 thumbnail keeps the layout: (2,2) lies in the blue quarter and (18,13) in the
		// red part.
		BufferedImage thumb = r.renderThumbnail(W / 2, H / 2, Image.SCALE_SMOOTH, null, null);
		assertEquals(W / 2, thumb.getWidth());
		assertEquals(BLUE, thumb.getRGB(2, 2));
		assertEquals(RED, thumb.getRGB(W / 2 - 2, H / 2 - 2));

		BufferedImage c = canvas();
		Graphics2D g = c.createGraphics();
		r.paintScaled(g, 0, 0, W, H, null, Image.SCALE_DEFAULT, null);
		assertEquals(BLUE, c.getRGB(1, 1));
		assertEquals(RED, c.getRGB(W - 1, H - 1));

		// clipped to the right half: only that part is drawn
		c = canvas();
		g = c.createGraphics();
		g.setClip(W / 2, 0, W / 2, H);
		r.paintScaled(g, 0, 0, W, H, null, Image.SCALE_DEFAULT, null);
		// With the clip on x from 20 to 40, (1,1) stays white, while (21,1), in the red top-right
		// quarter, is drawn.
		assertEquals(WHITE, c.getRGB(1, 1));
		assertEquals(RED, c.getRGB(W / 2 + 1, 1));

		// the blue quarter drawn twice as large
		c = canvas();
		// The source region is the 20 x 15 blue quarter and the destination is the whole 40 x 30
		// canvas, so even the bottom-right pixel turns blue.
		r.paintRegion(c.createGraphics(), 0, 0, W, H, 0, 0, W / 2, H / 2, null);
		assertEquals(BLUE, c.getRGB(W - 1, H - 1));

		// After release and load, a new image object is made, and later getImage calls return that
		// same object.
		r.release();
		r.load();
		Image again = r.getImage();
		assertNotSame(img, again);
		assertSame(again, r.getImage());
	}

	@Test
	public void readersDecodeTheirFormats() throws Throwable {
		byte[] bmp = encode(W, H, "bmp");
		byte[] pict = encode(W, H, "pict");
		checkSharedSteps(new BmpImageReader(bmp, 3));
		// 2835 and 3780 pixels per metre are 72 and 96 dpi
		ByteBuffer.wrap(bmp).order(ByteOrder.LITTLE_ENDIAN).putInt(0x26, 2835).putInt(0x2A, 3780);
		DibImageReader dib = new DibImageReader(bmp, 5);
		check(dib);
		assertEquals(72, dib.getDpiX());
		assertEquals(96, dib.getDpiY());
		check(new ImageIOImageReader(encode(W, H, "png"), 4));
		check(new ToolkitImageReader(encode(W, H, "gif"), 0));
		check(new FallbackImageReader(encode(W, H, "png"), 4));
		check(new TiffImageReader(encode(W, H, "tiff"), 9));
		check(new PictImageReader(pict, 8));
		// This reader is given the PICT bytes with the first 512 bytes cut off.
		check(new PictWithHeaderImageReader(Arrays.copyOfRange(pict, 512, pict.length), 6));
	}

	@Test
	public void dibOf565PixelsIsRedrawnAsRgb() throws Exception {
		BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_USHORT_565_RGB);
		img.createGraphics().drawImage(TestImages.picture(W, H), 0, 0, null);
		// Pure blue fits 565 exactly, so (1,1) must still read BLUE after the reader redraws the
		// image as TYPE_INT_RGB.
		BufferedImage out = (BufferedImage) new DibImageReader(encode(img, "bmp"), 5).getImage();
		assertEquals(BufferedImage.TYPE_INT_RGB, out.getType());
		assertEquals(BLUE, out.getRGB(1, 1));
	}

	@Test
	public void placeholderDrawsARedCross() throws Throwable {
		PlaceholderImageReader r = new PlaceholderImageReader(null, 10);
		// With no bytes, the reader reports a width of -1 but still draws a 100-pixel-wide image
		// that is red at its centre (50,50) and white at (50,30).
		assertEquals(-1, r.getWidth());
		BufferedImage img = (BufferedImage) r.getImage();
		assertEquals(100, img.getWidth());
		assertEquals(RED, img.getRGB(50, 50));
		assertEquals(WHITE, img.getRGB(50, 30));
		assertEquals(RED, r.renderThumbnail(40, 40, 0, null, null).getRGB(20, 20));
	}

	@Test
	public void imageManyScreensWideIsSubsampled() throws Exception {
		int w = ScreenUtil.getScreenSize().width * 8;
		ToolkitImageReader r = new ToolkitImageReader(encode(w, 2, "png"), 4);
		// getWidth reports the full width, while the image keeps columns 0, 3, 6 and so on, which
		// is w / 3 rounded up; for a width of 10 that gives (10 + 2) / 3 = 4 columns.
		assertEquals(w, r.getWidth());
		// ratio 8 over base ratio 3 keeps every third pixel
		assertEquals((w + 2) / 3, r.getImage().getWidth(null));
	}

	@Test
	public void brokenBytesGiveTheUnknownImage() throws Exception {
		byte[] broken = "BM and then nothing an image needs".getBytes();
		int w = ImageLoaderUtil.getUnknownImage().getWidth(null);
		// Each reader falls back to the unknown image instead of throwing, so each width matches
		// that image.
		assertEquals(w, new BmpImageReader(broken, 3).getImage().getWidth(null));
		assertEquals(w, new ImageIOImageReader(broken, 4).getImage().getWidth(null));
		assertEquals(w, new PictImageReader(broken, 8).getImage().getWidth(null));
		// no size in the header: the size asked for while decoding does not decode again
		byte[] bmp = encode(W, H, "bmp");
		byte[] text = "neither a header nor an image to read".getBytes();
		// The DIB reader gets the BMP without its 14-byte file header, and the others get text;
		// besides the image, getWidth must also report the unknown image's width.
		for (AbstractImageReader r : new AbstractImageReader[] {
				new DibImageReader(Arrays.copyOfRange(bmp, 14, bmp.length), 5), new ToolkitImageReader(text, 0),
				new ImageIOImageReader(text, 4), new FallbackImageReader(text, 0)}) {
			assertEquals(w, r.getImage().getWidth(null));
			assertEquals(w, r.getWidth());
		}
	}
}
