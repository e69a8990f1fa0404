package com.tf.example;

import static com.tf.common.imageutil.reader.TestImages.BLUE;
import static com.tf.common.imageutil.reader.TestImages.RED;
import static com.tf.common.imageutil.reader.TestImages.encode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertImageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private BufferedImage convert(File in) throws Exception {
		File out = new File(tmp.getRoot(), in.getName() + ".png");
		ConvertImage.main(new String[] {in.getPath(), out.getPath(), "png"});
		return ImageIO.read(out);
	}

	private BufferedImage convert(byte[] data, String name) throws Exception {
		File in = tmp.newFile(name);
		Files.write(in.toPath(), data);
		return convert(in);
	}

	@Test
	public void convertsTiffAndPictToPng() throws Exception {
		for (String format : new String[] {"tiff", "pict"}) {
			BufferedImage png = convert(encode(40, 30, format), "in." + format);
			assertEquals(40, png.getWidth());
			assertEquals(BLUE, png.getRGB(1, 1));
			assertEquals(RED, png.getRGB(39, 29));
		}
	}

	private static int[] rgbAt(BufferedImage img, double x, double y) {
		int c = img.getRGB((int) (x * img.getWidth()), (int) (y * img.getHeight()));
		return new int[] {c >> 16 & 0xff, c >> 8 & 0xff, c & 0xff};
	}

	/**
	 * The shared samples lie beside the checkout (skipped without them): the converted picture
	 * has the sample picture's proportions and, inside a filled shape, its colour.
	 */
	@Test
	public void convertsTheSampleMetafilesToPng() throws Exception {
		String[][] cases = {{"shapes.emf", "0.2", "0.2"}, {"text.wmf", "0.2", "0.65"}};
		for (String[] c : cases) {
			File in = new File("../shared/samples", c[0]);
			Assume.assumeTrue(in.isFile());
			BufferedImage png = convert(in);
			BufferedImage expected = ImageIO.read(new File(in.getParent(),
					c[0].replaceAll("\\..*", ".png")));
			double ratio = expected.getWidth() / (double) expected.getHeight();
			assertEquals(ratio, png.getWidth() / (double) png.getHeight(), ratio * 0.1);
			double x = Double.parseDouble(c[1]);
			double y = Double.parseDouble(c[2]);
			int[] e = rgbAt(expected, x, y);
			int[] a = rgbAt(png, x, y);
			for (int i = 0; i < 3; i++) {
				assertTrue(c[0], Math.abs(e[i] - a[i]) < 40);
			}
		}
	}
}
