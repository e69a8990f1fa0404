/*
 * Checks the static helpers of ImageLoaderUtil against the test picture, whose top-left quarter is
 * blue and the rest red, by comparing sizes or single pixels. The tests cover reading the size
 * from the header alone, colour filters, crop and filter transforms, the gzip and integer helpers,
 * resources on the class path, and ARGB copying and padding. The cache test loads a second copy of
 * the class, so that its static set-up runs again and sees a system property.
 */
package com.tf.common.imageutil.reader;

import static com.tf.common.imageutil.reader.TestImages.BLUE;
import static com.tf.common.imageutil.reader.TestImages.RED;
import static com.tf.common.imageutil.reader.TestImages.encode;
import static com.tf.common.imageutil.reader.TestImages.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tf.common.imageutil.ImageParams;
import com.tf.common.imageutil.mf.MetafileRenderer;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class ImageLoaderUtilTest {

	private static final String UNKNOWN_EMF = "com/tf/common/imageutil/images/unknown.emf";

	@Test
	public void imageDimensionFromTheHeader() throws IOException {
		Dimension d = new Dimension(40, 30);
		assertEquals(d, ImageLoaderUtil.getImageDimension(encode(40, 30, "png")));
		assertEquals(d, ImageLoaderUtil.getImageDimension(encode(40, 30, "gif")));
		assertEquals(d, ImageLoaderUtil.getImageDimension(encode(40, 30, "bmp")));
		assertEquals(d, ImageLoaderUtil.getImageDimension(encode(40, 30, "jpeg")));
		// OS/2 core header: 16-bit sizes, low byte first; a top-down BMP has a negative height
		byte[] core = {'B', 'M', 0, 0, 0, 0, 0, 0, 0, 0, 26, 0, 0, 0, 12, 0, 0, 0, 40, 0, 30, 0, 1, 0, 24, 0};
		// Width 40 sits at offset 18 and height 30 at offset 20, each two little-endian bytes,
		// after the 12-byte header size at offset 14.
		assertEquals(d, ImageLoaderUtil.getImageDimension(core));
		byte[] topDown = encode(40, 30, "bmp");
		// Offsets 22 to 25 hold the height of the info header; -30, -1, -1, -1 read little-endian
		// as -30, and the size must still come back as 30.
		topDown[22] = -30;
		topDown[23] = topDown[24] = topDown[25] = -1;
		assertEquals(d, ImageLoaderUtil.getImageDimension(topDown));
		try {
			// Bytes that match none of the PNG, GIF, BMP or JPEG headers must raise IOException
			// rather than return a size.
			ImageLoaderUtil.getImageDimension("neither of the four".getBytes());
			fail();
		} catch (IOException expected) {
		}
	}

	/**
	 * Splits a packed pixel into red, green and blue from bits 16, 8 and 0; alpha is dropped, so
	 * the checks compare colour only.
	 */
	private static int[] rgb(int argb) {
		return new int[] {argb >> 16 & 0xff, argb >> 8 & 0xff, argb & 0xff};
	}

	@Test
	public void colorFilterGrayscaleIsGreyAndMonochromeIsBlackOrWhite() {
		ImageParams p = new ImageParams();
		p.setGrayscale(true);
		// Pixel (3,3) of a 4 x 4 picture lies outside the 2 x 2 blue quarter, so it starts pure
		// red; grey must give three equal channels that are neither black nor white.
		int[] c = rgb(ImageLoaderUtil.applyColorFilter(picture(4, 4), p).getRGB(3, 3));
		assertTrue(c[0] == c[1] && c[1] == c[2] && c[0] > 0 && c[0] < 255);
		p = new ImageParams();
		p.setMonochrome(true);
		c = rgb(ImageLoaderUtil.applyColorFilter(picture(4, 4), p).getRGB(3, 3));
		assertTrue(c[0] == c[1] && c[1] == c[2] && (c[0] == 0 || c[0] == 255));
		BufferedImage img = picture(4, 4);
		// With no filter set, the very same instance comes back, not a copy.
		assertSame(img, ImageLoaderUtil.applyColorFilter(img, new ImageParams()));
	}

	@Test
	public void transformCropsAndFilters() {
		ImageParams p = new ImageParams();
		p.setCrop(0.5, 0.5, 1.0, 1.0);
		// The crop values are fractions of the 40 x 30 size, so 0.5 to 1.0 keeps 20 x 15 pixels
		// starting at source (20,15), which is red.
		BufferedImage out = (BufferedImage) ImageLoaderUtil.transformImage(picture(40, 30), p, 40, 30);
		assertEquals(20, out.getWidth());
		assertEquals(15, out.getHeight());
		assertEquals(RED, out.getRGB(0, 0));
		// The first half of each side is the blue quarter; with grayscale also set, both the crop
		// and the filter must be applied.
		p.setCrop(0, 0, 0.5, 0.5);
		p.setGrayscale(true);
		int[] c = rgb(((BufferedImage) ImageLoaderUtil.transformImage(picture(40, 30), p, 40, 30))
				.getRGB(1, 1));
		assertTrue(c[0] == c[1] && c[1] == c[2]);
		// an ARGB source is filtered into a new image and stays as it is
		BufferedImage argb = ImageLoaderUtil.toArgbImage(picture(40, 30));
		p = new ImageParams();
		p.setGrayscale(true);
		assertNotSame(argb, ImageLoaderUtil.transformImage(argb, p, 40, 30));
		assertEquals(BLUE, argb.getRGB(1, 1));
	}

	@Test
	public void gunzipAndIntegers() throws IOException {
		byte[] data = "some bytes to pack and unpack".getBytes();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(data);
		gz.close();
		assertArrayEquals(data, ImageLoaderUtil.gunzip(out.toByteArray()));
		// Asking for 5 bytes returns just the first five of the unpacked data.
		assertEquals("some ", new String(ImageLoaderUtil.gunzipSized(out.toByteArray(), 5)));
		byte[] b = {1, 2, 3, (byte) 0x84};
		// Little-endian reads byte 0 as the lowest, so 1, 2, 3, 0x84 becomes 0x84030201;
		// big-endian reverses that to 0x01020384.
		assertEquals(0x84030201, ImageLoaderUtil.readIntLe(b, 0));
		assertEquals(0x01020384, ImageLoaderUtil.readIntBe(b, 0));
	}

	@Test
	public void unknownImageAndMetafilesFromTheClassPath() {
		assertNotNull(ImageLoaderUtil.getUnknownImage());
		assertNotNull(ImageLoaderUtil.getUnknownMetafile());
		MetafileRenderer m = ImageLoaderUtil.loadMetafile(UNKNOWN_EMF);
		assertEquals(1, m.getBounds().width);
		// One call passes an instance and the path without a leading slash, the other a Class and
		// the path with a slash; both must find the resource.
		assertNotNull(ImageLoaderUtil.loadMetafileFrom(UNKNOWN_EMF, this));
		assertNotNull(ImageLoaderUtil.loadMetafileFrom("/" + UNKNOWN_EMF, getClass()));
	}

	@Test
	public void argbCopyAndDrawToSize() {
		BufferedImage argb = ImageLoaderUtil.toArgbImage(picture(40, 30));
		assertEquals(BufferedImage.TYPE_INT_ARGB, argb.getType());
		assertEquals(BLUE, argb.getRGB(1, 1));
		// An image that is already TYPE_INT_ARGB is returned as it is.
		assertSame(argb, ImageLoaderUtil.toArgbImage(argb));
		// Drawing to 50 x 20 does not scale: the 40 x 30 image keeps its size and is cut at row
		// 20, so (39,19) is red and column 45, past the image, is opaque black.
		BufferedImage sized = (BufferedImage) ImageLoaderUtil.drawToSize(argb, 50, 20);
		assertEquals(50, sized.getWidth());
		assertEquals(20, sized.getHeight());
		assertEquals(RED, sized.getRGB(39, 19));
		assertEquals(0xff000000, sized.getRGB(45, 10));
	}

	/** The cache is set up when the class loads, so it is loaded anew with the property on. */
	@Test
	public void transformedImagesAreCachedWhenTheCacheIsOn() throws Exception {
		// This class-path entry is the only path of a fresh loader whose parent is the platform
		// loader, so ImageLoaderUtil and its static set-up load again inside it.
		URL classes = ImageLoaderUtil.class.getProtectionDomain().getCodeSource().getLocation();
		// The property is set before the class loads in the new loader, since the cache is set up
		// only then.
		System.setProperty("tfo.image.pixel.mixedop.cache.enabled", "true");
		try (URLClassLoader loader = new URLClassLoader(new URL[] {classes},
				ClassLoader.getPlatformClassLoader())) {
			Class<?> util = loader.loadClass(ImageLoaderUtil.class.getName());
			// ImageParams comes from the same loader so that it matches the parameter type of the
			// reloaded transformImage; Image comes from the platform and is shared.
			Class<?> params = loader.loadClass(ImageParams.class.getName());
			Method transform = util.getMethod("transformImage", Image.class, params, int.class,
					int.class);
			Method gray = params.getMethod("setGrayscale", boolean.class);
			Object p = params.getConstructor().newInstance();
			gray.invoke(p, true);
			Image img = picture(4, 4);
			Object first = transform.invoke(null, img, p, 4, 4);
			// The same image with the same params object returns the cached result.
			assertSame(first, transform.invoke(null, img, p, 4, 4));
			Object q = params.getConstructor().newInstance();
			// A params object without grayscale must not give back that cached result.
			assertNotSame(first, transform.invoke(null, img, q, 4, 4));
		} finally {
			// Cleared so that later tests do not run with the property still set.
			System.clearProperty("tfo.image.pixel.mixedop.cache.enabled");
		}
	}
}
