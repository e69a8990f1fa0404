/*
 * Builds placeable Windows metafiles from 16-bit words and checks WmfRenderer's bounds and the
 * shapes, text and bitmaps it renders. The standard form without the placeable header, the
 * renderer's own toBytes output and MetafileDecoder must all give the same picture. Unknown,
 * overlong and cut-off records must be skipped or end the drawing. wmf puts a window record before
 * the given records and an end record after them, all behind a 22-byte placeable header and an
 * 18-byte standard header. rgb reads a painted image at a point of the 1000 x 500 window.
 */
package com.tf.common.imageutil.mf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tf.common.awt.ScreenUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

public class WmfRendererTest {

	private static final int RED = 0xFF0000, BLUE = 0x0000FF, WHITE = 0xFFFFFF;

	/** A red solid brush in slot 0 and a null pen in slot 1, both selected. */
	private static final byte[][] RED_BRUSH = {
		rec(0x02FC, 0, 0x00FF, 0, 0), rec(0x012D, 0), rec(0x02FA, 5, 0, 0, 0, 0), rec(0x012D, 1)};

	/** A record: its size in words, the function, then the 16-bit parameters. */
	private static byte[] rec(int function, int... params) {
		// Sizes count 16-bit words: the 4-byte size and 2-byte function make 3, so rec(0x012D, 0)
		// is 8 bytes and says 4.
		ByteBuffer buffer = ByteBuffer.allocate(6 + 2 * params.length).order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(3 + params.length).putShort((short) function);
		for (int p : params) {
			buffer.putShort((short) p);
		}
		return buffer.array();
	}

	/** RECTANGLE, given as left, top, right, bottom. */
	private static byte[] rect(int left, int top, int right, int bottom) {
		// The parameters go in reverse order, bottom first.
		return rec(0x041B, bottom, right, top, left);
	}

	/**
	 * A placeable WMF of 1000 x 500 units at 500 units per inch, its window 1000 x 500, the records
	 * and the end record.
	 */
	private static byte[] wmf(byte[]... records) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The window record takes height then width, 500 and 1000, in the same reverse order.
		body.writeBytes(rec(0x020C, 500, 1000));
		for (byte[] r : records) {
			body.writeBytes(r);
		}
		// Function 0 with no parameters is the 3-word end record.
		body.writeBytes(rec(0));
		ByteBuffer header = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
		// Placeable header: key, handle, bounds 0, 0, 1000, 500, 500 units per inch, then reserved
		// and checksum, 22 bytes in all; the headerless test strips exactly these.
		header.putInt(0x9AC6CDD7).putShort((short) 0).putShort((short) 0).putShort((short) 0)
				.putShort((short) 1000).putShort((short) 500).putShort((short) 500).putInt(0).putShort((short) 0);
		// Standard header: type 1, header size 9 words, version, file size in words (9 plus the
		// body), 4 object slots, largest record 16 words, then 0.
		header.putShort((short) 1).putShort((short) 9).putShort((short) 0x300).putInt(9 + body.size() / 2)
				.putShort((short) 4).putInt(16).putShort((short) 0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(header.array());
		out.writeBytes(body.toByteArray());
		return out.toByteArray();
	}

	private static byte[][] withBrush(byte[]... records) {
		byte[][] all = Arrays.copyOf(RED_BRUSH, RED_BRUSH.length + records.length);
		System.arraycopy(records, 0, all, RED_BRUSH.length, records.length);
		return all;
	}

	/** The picture drawn on white. */
	private static BufferedImage paint(Image picture) {
		BufferedImage image = new BufferedImage(picture.getWidth(null), picture.getHeight(null),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.drawImage(picture, 0, 0, Color.WHITE, null);
		g.dispose();
		return image;
	}

	/** The renderer's picture painted with paintAt at 200 x 100 pixels on white. */
	private static BufferedImage paint(WmfRenderer renderer) {
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 200, 100);
		renderer.paintAt(g, 0, 0, 200, 100, null);
		g.dispose();
		return image;
	}

	/** The RGB of the pixel at the logical point (x, y) of a 1000 x 500 window. */
	private static int rgb(BufferedImage image, int x, int y) {
		// Logical to pixel by plain proportion: in the 200 x 100 paint, (250, 250) reads pixel
		// (50, 50).
		return image.getRGB(x * image.getWidth() / 1000, y * image.getHeight() / 500) & 0xFFFFFF;
	}

	@Test
	public void boundsOfPlaceableFileFollowUnitsPerInch() throws Exception {
		int dpi = ScreenUtil.getScreenResolution();
		// 1000 units at 500 per inch make 2 inches across and 500 units make 1 inch down, so the
		// bounds are twice the screen resolution by once.
		assertEquals(new Rectangle(0, 0, 2 * dpi, dpi), new WmfRenderer(wmf(), false, false).getBounds());
	}

	@Test
	public void renderDrawsShapesAndText() throws Exception {
		String text = "WWWW";
		byte[] font = new byte[50];
		// The 50-byte font body holds height -150 at offset 0, weight 700 at 8 and the face name
		// from 18; with the 6-byte head the record is 56 bytes, 28 words.
		ByteBuffer.wrap(font).order(ByteOrder.LITTLE_ENDIAN).putShort((short) -150).putShort(8, (short) 700);
		System.arraycopy("Dialog".getBytes("ISO-8859-1"), 0, font, 18, 6);
		ByteBuffer fontRecord = ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN);
		fontRecord.putInt(28).putShort((short) 0x02FB).put(font);
		// The four slots fill in order: red brush 0, null pen 1, blue brush 2, font 3. Colours are
		// given as two words, low first, so 0, 0x00FF is 0x00FF0000, blue with red in the low
		// byte.
		WmfRenderer renderer = new WmfRenderer(wmf(withBrush(
				rec(0x0324, 3, 100, 50, 400, 50, 100, 350),
				rec(0x02FC, 0, 0, 0x00FF, 0), rec(0x012D, 2), rect(600, 50, 900, 250),
				fontRecord.array(), rec(0x012D, 3), rec(0x0209, 0xFF00, 0), rec(0x0102, 1),
				rec(0x012E, 24), rec(0x0521, text.length(), 'W' | 'W' << 8, 'W' | 'W' << 8, 450, 550))), false, false);
		renderer.render();
		BufferedImage image = paint(renderer.getImage());
		assertEquals(renderer.getBounds().getSize(), new Dimension(image.getWidth(), image.getHeight()));

		// (150, 100) lies inside the triangle (100, 50), (400, 50), (100, 350), whose slanted side
		// is x + y = 450; (380, 330) sums to 710, outside, and stays white.
		assertEquals(RED, rgb(image, 150, 100));
		assertEquals(WHITE, rgb(image, 380, 330));
		// This point lies inside the blue rectangle from (600, 50) to (900, 250).
		assertEquals(BLUE, rgb(image, 750, 150));
		int green = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				Color c = new Color(image.getRGB(x, y));
				if (c.getGreen() > 200 && c.getRed() < 100 && c.getBlue() < 100) {
					// Green pixels must sit right of logical x 540 and above y 460, near the 550
					// and 450 that end the text record.
					assertTrue(x >= 540 * image.getWidth() / 1000 && y <= 460 * image.getHeight() / 500);
					green++;
				}
			}
		}
		// More than 10 green pixels show the string was drawn at all.
		assertTrue("text drawn", green > 10);
	}

	@Test
	public void stretchDibDrawsATopDownBitmap() throws Exception {
		// SRCCOPY of a 1 x 2 24-bit DIB whose height is -2: its first row, blue, is the top one
		byte[] bytes = wmf(rec(0x0F43, 0x0020, 0x00CC, 0, 2, 1, 0, 0, 500, 1000, 0, 0,
				40, 0, 1, 0, -2, -1, 1, 24, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x00FF, 0, 0, 0x00FF));
		BufferedImage image = paint(new WmfRenderer(bytes, false, false));
		// Blue above and red below show the first stored row is drawn on top.
		assertEquals(BLUE, rgb(image, 500, 100));
		assertEquals(RED, rgb(image, 500, 400));
	}

	@Test
	public void standardAndHeaderlessFormsDrawTheSamePicture() throws Exception {
		byte[] placeable = wmf(withBrush(rec(0x0324, 3, 100, 50, 900, 50, 100, 450)));
		WmfRenderer renderer = new WmfRenderer(placeable, false, false);
		// Pixel (40, 20) of the 200 x 100 paint is logical (200, 100), inside the triangle.
		int[] expected = paint(renderer).getRGB(0, 0, 200, 100, null, 0, 200);
		assertEquals(RED, expected[20 * 200 + 40] & 0xFFFFFF);

		// Dropping the first 22 bytes leaves the standard form, starting at its 18-byte header,
		// which is read from a stream instead.
		byte[] standard = Arrays.copyOfRange(placeable, 22, placeable.length);
		assertArrayEquals(expected, paint(new WmfRenderer(new ByteArrayInputStream(standard), false))
				.getRGB(0, 0, 200, 100, null, 0, 200));
		// The toBytes output, read back with the last flag true, must give identical pixels.
		assertArrayEquals(expected, paint(new WmfRenderer(renderer.toBytes(), false, true))
				.getRGB(0, 0, 200, 100, null, 0, 200));
	}

	@Test
	public void decoderReturnsThePicture() throws Exception {
		byte[] bytes = wmf(withBrush(rect(0, 0, 1000, 500)));
		Image image = new MetafileDecoder(new ByteArrayInputStream(bytes)).toImage();
		// The rectangle covers the whole window, so its centre is red.
		assertEquals(RED, rgb(paint(image), 500, 250));
	}

	@Test
	public void unknownRecordsAndLongerRecordsAreSkipped() throws Exception {
		// Function 0x0FFF is unknown, and the select record carries one word past slot 0. Both are
		// stepped over by their sizes, so the left-half rectangle is still drawn red.
		byte[] bytes = wmf(withBrush(rec(0x0FFF, 1, 2, 3, 4, 5), rec(0x012D, 0, 0x0324), rect(0, 0, 500, 500)));
		BufferedImage image = paint(new WmfRenderer(bytes, false, false));
		assertEquals(RED, rgb(image, 250, 250));
		assertEquals(WHITE, rgb(image, 750, 250));
	}

	@Test
	public void fileCutShortDrawsWhatWasRead() throws Exception {
		byte[] bytes = wmf(withBrush(rect(0, 0, 500, 500), rect(500, 0, 1000, 500)));
		// Cutting 10 bytes removes the 6-byte end record and 4 of the second rectangle's 14, so
		// only the left half is drawn.
		BufferedImage image = paint(new WmfRenderer(Arrays.copyOf(bytes, bytes.length - 10), false, false));
		assertEquals(RED, rgb(image, 250, 250));
		assertEquals(WHITE, rgb(image, 750, 250));
	}

	@Test
	public void restoreDcRestoresTheClip() throws Exception {
		// SAVEDC takes no object slot: the brush created after it is object 0
		byte[] bytes = wmf(rec(0x001E), rec(0x0416, 250, 500, 0, 0), rec(0x02FC, 0, 0x00FF, 0, 0),
				rec(0x012D, 0), rect(0, 0, 1000, 500), rec(0x0127, -1), rec(0x012D, 0), rect(500, 250, 1000, 500));
		BufferedImage image = paint(new WmfRenderer(bytes, false, false));
		assertEquals(RED, rgb(image, 250, 100));
		assertEquals(RED, rgb(image, 750, 400));
		assertNotEquals(RED, rgb(image, 750, 100));
		assertNotEquals(RED, rgb(image, 250, 400));
	}
}
