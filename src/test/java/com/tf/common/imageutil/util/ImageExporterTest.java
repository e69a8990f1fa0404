/*
 * Writes a 16 x 16 four-quarter picture through ImageExporter in each format id it accepts and
 * reads it back with ImageIO, comparing a grid of sampled pixels. Other tests check that other ids
 * throw ImageExportException. Animated GIFs must carry the expected frame delays and loop count,
 * which are read back from the GIF metadata tree. Files are made in a temporary folder rule.
 */
package com.tf.common.imageutil.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tf.io.XFile;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Node;

public class ImageExporterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** 16 x 16, four solid 8 x 8 quarters. */
	private static BufferedImage quarters(Color a, Color b) {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(a);
		g.fillRect(0, 0, 16, 16);
		// Colour b fills the top-right and bottom-left quarters, so a stays in the other two.
		g.setColor(b);
		g.fillRect(8, 0, 8, 8);
		g.fillRect(0, 8, 8, 8);
		g.dispose();
		return image;
	}

	/**
	 * Samples x and y at 1, 5, 9 and 13, one point per 4 x 4 cell of a 16 x 16 image, and lets
	 * each 8-bit channel, alpha included, differ by at most the tolerance; only the width is
	 * compared as a size.
	 */
	private static void assertLooksLike(BufferedImage expected, BufferedImage actual, int tolerance) {
		assertEquals(expected.getWidth(), actual.getWidth());
		for (int y = 1; y < 16; y += 4) {
			for (int x = 1; x < 16; x += 4) {
				int e = expected.getRGB(x, y);
				int a = actual.getRGB(x, y);
				for (int shift = 0; shift < 32; shift += 8) {
					assertTrue(Integer.toHexString(e) + " vs " + Integer.toHexString(a),
						Math.abs((e >> shift & 0xff) - (a >> shift & 0xff)) <= tolerance);
				}
			}
		}
	}

	@Test
	public void writesGifJpegBmpPngToPathFileAndStream() throws Exception {
		BufferedImage image = quarters(Color.RED, Color.BLUE);
		// Ids 0, 1, 3 and 4 are the ones the format detector returns for GIF, JPEG, BMP and PNG.
		for (int id : new int[] {0, 1, 3, 4}) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageExporter.write(image, out, id);
			// JPEG, id 1, is lossy and gets a tolerance of 24 per channel; the other formats must
			// match exactly.
			assertLooksLike(image, ImageIO.read(new ByteArrayInputStream(out.toByteArray())), id == 1 ? 24 : 0);
		}
		File file = tmp.newFile();
		// The same export goes through a path string as PNG, and then through an XFile as BMP.
		ImageExporter.write(image, file.getPath(), 4);
		assertLooksLike(image, ImageIO.read(file), 0);
		file = tmp.newFile();
		ImageExporter.write(image, new XFile(file.getPath()), 3);
		assertLooksLike(image, ImageIO.read(file), 0);
		// ImageIO's BMP writer refuses 16-bit grey, so BmpImage writes it
		BufferedImage grey = new BufferedImage(16, 16, BufferedImage.TYPE_USHORT_GRAY);
		grey.createGraphics().drawImage(image, 0, 0, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageExporter.write(grey, out, 3);
		assertLooksLike(grey, ImageIO.read(new ByteArrayInputStream(out.toByteArray())), 0);
		// a toolkit image is drawn into a buffered image first
		Image toolkit = java.awt.Toolkit.getDefaultToolkit().createImage(image.getSource());
		out = new ByteArrayOutputStream();
		ImageExporter.write(toolkit, out, 4);
		assertLooksLike(image, ImageIO.read(new ByteArrayInputStream(out.toByteArray())), 0);
	}

	@Test
	public void refusesFormatsItDoesNotExport() throws Exception {
		// Ids 2 and 7 are what the detector returns for WMF and EMF, and 42 is outside every id it
		// returns; each must throw.
		for (int id : new int[] {5, 6, 10, 2, 7, 42}) {
			try {
				ImageExporter.write(quarters(Color.RED, Color.BLUE), new ByteArrayOutputStream(), id);
				fail("format " + id);
			} catch (ImageExportException expected) {
			}
		}
	}

	/**
	 * Returns the first direct child with that name, or null; it does not search deeper.
	 */
	private static IIOMetadataNode child(Node node, String name) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals(name)) {
				return (IIOMetadataNode)n;
			}
		}
		return null;
	}

	/** Reads every frame; returns {frame count, delay of each frame (1/100 s)..., loop count or -1}. */
	private static int[] readAnimation(byte[] gif, Image[] frames) throws Exception {
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(gif))) {
			reader.setInput(in);
			// Passing true makes the reader scan the whole stream to count the frames.
			int count = reader.getNumImages(true);
			int[] result = new int[count + 2];
			result[0] = count;
			// The loop count stays -1 unless a frame carries an application extension.
			result[count + 1] = -1;
			for (int i = 0; i < count; i++) {
				// Each frame must decode back to the picture it was written from.
				assertLooksLike((BufferedImage)frames[i], reader.read(i), 0);
				Node root = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
				result[i + 1] = Integer.parseInt(child(root, "GraphicControlExtension").getAttribute("delayTime"));
				IIOMetadataNode apps = child(root, "ApplicationExtensions");
				if (apps != null) {
					byte[] data = (byte[])((IIOMetadataNode)apps.getFirstChild()).getUserObject();
					assertEquals("NETSCAPE", ((IIOMetadataNode)apps.getFirstChild()).getAttribute("applicationID"));
					// The first of the three data bytes is a sub-block id, and the loop count
					// follows low byte first, so a count of 3 is stored as 3, 0.
					result[count + 1] = (data[1] & 0xff) | (data[2] & 0xff) << 8;
				}
			}
			return result;
		} finally {
			reader.dispose();
		}
	}

	@Test
	public void writesAnimatedGifWithDelayAndLoopCount() throws Exception {
		Image[] frames = {quarters(Color.RED, Color.BLUE), quarters(Color.GREEN, Color.BLACK), quarters(Color.WHITE, Color.YELLOW)};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 250 ms becomes 25 hundredths of a second for each of the 3 frames, with a loop count of
		// 3.
		ImageExporter.writeAnimation(frames, out, 250, 3);
		assertEquals("[3, 25, 25, 25, 3]", java.util.Arrays.toString(readAnimation(out.toByteArray(), frames)));

		File file = tmp.newFile();
		// Without a delay and a loop count, each frame gets 10 hundredths and the loop count is 0.
		ImageExporter.writeAnimation(frames, file.getPath());
		assertEquals("[3, 10, 10, 10, 0]", java.util.Arrays.toString(readAnimation(Files.readAllBytes(file.toPath()), frames)));

		// 100 ms or less keeps the default delay; a negative loop writes no loop count
		out = new ByteArrayOutputStream();
		// This animation goes to the file, so the bytes checked are read back from there.
		ImageExporter.writeAnimation(frames, new XFile(file.getPath()), 50, -1);
		assertEquals("[3, 10, 10, 10, -1]", java.util.Arrays.toString(readAnimation(Files.readAllBytes(file.toPath()), frames)));
	}
}
