/*
 * Feeds ImageFormatDetector bytes that are built by hand or encoded by ImageIO and checks the
 * format id it returns. It also checks which bytes count as supported and when a GIF counts as
 * animated. Gzipped input is judged by what it unpacks to. The GIF tests build a minimal header by
 * hand, with a looping application extension at a known offset.
 */
package com.tf.common.imageutil.util;

import static com.tf.common.imageutil.reader.TestImages.encode;
import static com.tf.common.imageutil.reader.TestImages.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.common.imageutil.ImageConfig;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class ImageFormatDetectorTest {

	/**
	 * A 60-byte buffer with 1 as its first byte and the text " EMF" at offset 40.
	 */
	private static byte[] emf() {
		byte[] b = new byte[60];
		b[0] = 1;
		System.arraycopy(" EMF".getBytes(), 0, b, 40, 4);
		return b;
	}

	private static final byte[] WMF = {1, 0, 9, 0, 0, 3, 0, 0};
	private static final byte[] PLACEABLE_WMF = {(byte) 0xd7, (byte) 0xcd, (byte) 0xc6, (byte) 0x9a};

	/**
	 * Packs the data followed by 64 zero bytes, so the unpacked payload is always longer than the
	 * data alone.
	 */
	private static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(data);
		gz.write(new byte[64]);
		gz.close();
		return out.toByteArray();
	}

	@Test
	public void detectsEveryFormat() throws IOException {
		assertEquals(0, ImageFormatDetector.detectFormat(encode(8, 8, "gif")));
		assertEquals(1, ImageFormatDetector.detectFormat(encode(8, 8, "jpeg")));
		assertEquals(2, ImageFormatDetector.detectFormat(WMF));
		assertEquals(2, ImageFormatDetector.detectFormat(PLACEABLE_WMF));
		assertEquals(3, ImageFormatDetector.detectFormat(encode(8, 8, "bmp")));
		assertEquals(4, ImageFormatDetector.detectFormat(encode(8, 8, "png")));
		assertEquals(7, ImageFormatDetector.detectFormat(emf()));
		assertEquals(8, ImageFormatDetector.detectFormat(encode(8, 8, "pict")));
		assertEquals(9, ImageFormatDetector.detectFormat(encode(8, 8, "tiff")));
		// Gzipped data gets its own ids, 11 for WMF and 12 for EMF; gzipped text and plain text
		// give -1, and null gives -1 without an exception.
		assertEquals(11, ImageFormatDetector.detectFormat(gzip(WMF)));
		assertEquals(12, ImageFormatDetector.detectFormat(gzip(emf())));
		assertEquals(-1, ImageFormatDetector.detectFormat(gzip("text".getBytes())));
		assertEquals(-1, ImageFormatDetector.detectFormat("no image at all".getBytes()));
		assertEquals(-1, ImageFormatDetector.detectFormat(null));
	}

	@Test
	public void supportedFormats() throws IOException {
		// Support is checked on an instance: gzipped EMF is supported, gzipped text is not.
		ImageFormatDetector d = new ImageFormatDetector();
		assertTrue(d.isSupportedFormat(encode(8, 8, "tiff")));
		assertTrue(d.isSupportedFormat(gzip(emf())));
		assertFalse(d.isSupportedFormat(gzip("text".getBytes())));
		assertFalse(d.isSupportedFormat("no image at all".getBytes()));
	}

	/** A GIF whose 64 colour table puts the looping extension at offset 208. */
	private static byte[] loopingGif(String app) {
		byte[] b = new byte[230];
		System.arraycopy("GIF89a".getBytes(), 0, b, 0, 6);
		// 0xf5 sets the global colour table flag with size bits 5, so the table holds 2^(5+1) = 64
		// colours of 3 bytes and ends at 13 + 192 = 205, where the extension introducer, label and
		// block size go.
		b[10] = (byte) 0xf5;
		b[205] = 0x21;
		b[206] = (byte) 0xff;
		b[207] = 11;
		System.arraycopy(app.getBytes(), 0, b, 208, 11);
		return b;
	}

	@Test
	public void animatedGifIsTheFirstImageWithTheLoopingExtension() throws Exception {
		assertTrue(ImageFormatDetector.isAnimatedGif(new ImageConfig(loopingGif("NETSCAPE2.0"), 0)));
		// the exporter's animation: a 2-colour table, then a control extension before the loop
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageExporter.writeAnimation(new Image[] {picture(8, 8), picture(8, 8)}, out);
		assertTrue(ImageFormatDetector.isAnimatedGif(new ImageConfig(out.toByteArray(), 0)));
		// The same bytes with 1 instead of 0 as the second ImageConfig argument are not reported
		// as animated, and neither are another application id or ten zero bytes.
		assertFalse(ImageFormatDetector.isAnimatedGif(new ImageConfig(loopingGif("NETSCAPE2.0"), 1)));
		assertFalse(ImageFormatDetector.isAnimatedGif(new ImageConfig(loopingGif("XMP DataXMP"), 0)));
		assertFalse(ImageFormatDetector.isAnimatedGif(new ImageConfig(new byte[10], 0)));
	}
}
