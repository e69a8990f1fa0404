/*
 * Checks the QuickTime decoding path. With its system property on, the PICT and TIFF readers, and
 * the DIB reader once os.name reads as Mac OS X, must still produce the test picture. The importer
 * must scale to the size it is given and return null for bytes it cannot read.
 */
package com.tf.common.imageutil.util;

import static com.tf.common.imageutil.reader.TestImages.BLUE;
import static com.tf.common.imageutil.reader.TestImages.RED;
import static com.tf.common.imageutil.reader.TestImages.encode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tf.common.imageutil.reader.DibImageReader;
import com.tf.common.imageutil.reader.ImageLoaderUtil;
import com.tf.common.imageutil.reader.PictImageReader;
import com.tf.common.imageutil.reader.TiffImageReader;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class QuickTimePictImporterTest {

	private static void assertPicture(Image img, int w, int h) {
		// The image is converted to ARGB first, so any Image type can be checked by size and by
		// its blue top-left and red bottom-right pixels.
		BufferedImage b = ImageLoaderUtil.toArgbImage(img);
		assertEquals(w, b.getWidth());
		assertEquals(h, b.getHeight());
		assertEquals(BLUE, b.getRGB(1, 1));
		assertEquals(RED, b.getRGB(w - 1, h - 1));
	}

	@Test
	public void pictTiffAndMacDibDecodeThroughQuickTimeWhenOn() throws Exception {
		String os = System.getProperty("os.name");
		System.setProperty("tfo.image.quicktime.enabled", "true");
		try {
			assertPicture(new PictImageReader(encode(40, 30, "pict"), 8).getImage(), 40, 30);
			assertPicture(new TiffImageReader(encode(40, 30, "tiff"), 9).getImage(), 40, 30);
			// The DIB reader is checked only with os.name set to Mac OS X; both properties are
			// restored in the finally block, so later tests see the real values.
			System.setProperty("os.name", "Mac OS X");
			assertPicture(new DibImageReader(encode(40, 30, "bmp"), 5).getImage(), 40, 30);
		} finally {
			System.setProperty("os.name", os);
			System.clearProperty("tfo.image.quicktime.enabled");
		}
	}

	@Test
	public void importerScalesToTheSizeAskedAndFailsToNull() throws Exception {
		assertPicture(new QuickTimePictImporter(encode(40, 30, "pict"), new Dimension(80, 60))
				.getImage(), 80, 60);
		assertNull(new QuickTimePictImporter("not a picture".getBytes()).getImage());
	}
}
