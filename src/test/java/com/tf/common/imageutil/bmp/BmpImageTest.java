/*
 * Checks BmpImage in both directions against ImageIO. Bitmaps that ImageIO writes (24 and 8 bits,
 * bottom-up and top-down) must decode to the source pixels. Hand-built headerless and 32-bit files
 * must decode to the asserted colours. BmpImage's own output must be read back unchanged by both
 * ImageIO and BmpImage.
 */
package com.tf.common.imageutil.bmp;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.bmp.BMPImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

import org.junit.After;
import org.junit.Test;

public class BmpImageTest {

	private static final int[] COLORS = {0xff000000, 0xffffffff, 0xffff0000, 0xff00ff00, 0xff0000ff, 0xff808040};

	/** A 5 x 3 image (rows padded in every depth) in the given type. */
	private static BufferedImage source(int type) {
		BufferedImage image = new BufferedImage(5, 3, type);
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 5; x++) {
				// The colour index is (x + 2y) mod 6, so each row starts two colours further on;
				// pixel (4, 2) takes COLORS[8 % 6], red.
				image.setRGB(x, y, COLORS[(x + 2 * y) % COLORS.length]);
			}
		}
		return image;
	}

	private static BufferedImage decode(byte[] data) throws IOException {
		return (BufferedImage)new BmpImage(new DataInputStream(new ByteArrayInputStream(data))).getImage();
	}

	private static void assertPixels(BufferedImage expected, BufferedImage actual) {
		assertEquals(expected.getWidth(), actual.getWidth());
		assertEquals(expected.getHeight(), actual.getHeight());
		for (int y = 0; y < expected.getHeight(); y++) {
			for (int x = 0; x < expected.getWidth(); x++) {
				// Hex strings make a failing pixel readable in the message.
				assertEquals("pixel " + x + "," + y, Integer.toHexString(expected.getRGB(x, y)), Integer.toHexString(actual.getRGB(x, y)));
			}
		}
	}

	private static byte[] imageIoBmp(BufferedImage image, boolean topDown) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("bmp").next();
		BMPImageWriteParam param = (BMPImageWriteParam)writer.getDefaultWriteParam();
		param.setTopDown(topDown);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(image, null, null), param);
		}
		return out.toByteArray();
	}

	@After
	public void resetForceAlpha() {
		// The force-alpha switch is static, so leaving it on would change the decoding in every
		// later test.
		BmpImage.setForceAlpha(false);
	}

	@Test
	public void decodesBitmapsWrittenByImageIo() throws IOException {
		// Each case is the BufferedImage type, the bit depth expected in the written file, and 1
		// for top-down rows.
		int[][] cases = {
			{BufferedImage.TYPE_INT_RGB, 24, 0}, {BufferedImage.TYPE_BYTE_INDEXED, 8, 0},
			{BufferedImage.TYPE_INT_RGB, 24, 1}};
		for (int[] c : cases) {
			BufferedImage source = source(c[0]);
			byte[] data = imageIoBmp(source, c[2] == 1);
			// Offset 28 is the low byte of the bit count: 14 bytes of file header plus 14 into the
			// info header.
			assertEquals(c[1], data[28]);
			// The height fills bytes 22 to 25, little-endian, so byte 25 carries its sign.
			assertEquals(c[2] == 1, data[25] < 0); // negative height: top-down rows
			assertPixels(source, decode(data));
		}
	}

	@Test
	public void decodesCoreHeaderDibAnd32BitAlpha() throws IOException {
		// DIB without file header: 12-byte header, 3 x 2, 4 bits, palette of 3-byte entries
		byte[] dib = {12, 0, 0, 0, 3, 0, 2, 0, 1, 0, 4, 0,
			0, 0, (byte)255, 0, (byte)255, 0, (byte)255, 0, 0, // red, green, blue, then 13 entries
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0x01, 0x20, 0, 0, // bottom row: red green blue
			0x21, 0x00, 0, 0}; // top row: blue green red
		// Each row holds 3 four-bit indices padded to 4 bytes. 0x01 0x20 reads 0, 1, 2, so the
		// bottom row, stored first, is red, green, blue; 0x21 0x00 makes the top row blue, green,
		// red.
		BufferedImage image = decode(dib);
		// Listed from the top row down: entry i is pixel (i % 3, i / 3).
		int[] expected = {0xff0000ff, 0xff00ff00, 0xffff0000, 0xffff0000, 0xff00ff00, 0xff0000ff};
		assertEquals(3, image.getWidth());
		assertEquals(2, image.getHeight());
		for (int i = 0; i < 6; i++) {
			assertEquals(Integer.toHexString(expected[i]), Integer.toHexString(image.getRGB(i % 3, i / 3)));
		}

		// 32-bit top-down 2 x 1 .bmp: the fourth byte is alpha only when alpha is forced
		byte[] bmp = new byte[54 + 8];
		// 'BM', file size 62, pixel offset 54, a 40-byte info header, width 2, height -1 for one
		// top-down row, 1 plane, 32 bits; the rest of the 54 bytes stays zero.
		byte[] head = {'B', 'M', 62, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 2, 0, 0, 0, -1, -1, -1, -1, 1, 0, 32};
		System.arraycopy(head, 0, bmp, 0, head.length);
		byte[] pixels = {10, 20, 30, (byte)128, 40, 50, 60, (byte)255};
		System.arraycopy(pixels, 0, bmp, 54, 8);
		// Bytes run blue, green, red, fourth, so 10, 20, 30 gives 0x1e140a; without forced alpha
		// the 128 is ignored.
		assertEquals(0xff1e140a, decode(bmp).getRGB(0, 0));
		BmpImage.setForceAlpha(true);
		image = decode(bmp);
		assertEquals(0x801e140a, image.getRGB(0, 0));
		assertEquals(0xff3c3228, image.getRGB(1, 0));
		// Force alpha is still on, yet with every fourth byte zero the pixels come out opaque.
		pixels[3] = pixels[7] = 0;
		System.arraycopy(pixels, 0, bmp, 54, 8);
		assertEquals(0xff1e140a, decode(bmp).getRGB(0, 0)); // no alpha anywhere: opaque
	}

	@Test
	public void encodesImagesThatImageIoReads() throws IOException {
		for (int type : new int[] {BufferedImage.TYPE_INT_RGB, BufferedImage.TYPE_BYTE_INDEXED}) {
			BufferedImage source = source(type);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			new BmpImage(source).write(out);
			byte[] data = out.toByteArray();
			// RGB sources are written at 24 bits, indexed ones at their colour model's depth.
			assertEquals(type == BufferedImage.TYPE_INT_RGB ? 24 : source.getColorModel().getPixelSize(), data[28]);
			assertPixels(source, ImageIO.read(new ByteArrayInputStream(data)));
			assertPixels(source, decode(data));
		}
	}
}
