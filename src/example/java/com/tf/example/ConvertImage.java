/*
 * Reads an input file, detects its format from its bytes, decodes it into an Image and writes that
 * image in the chosen output format. Plain and gzipped WMF and EMF metafiles are played onto a
 * white canvas the size of their bounds; bitmap formats go to a reader for their format. The
 * output format comes from the third argument, or else from the output name's extension. Bad
 * arguments exit with status 2 and an unknown input format with status 1.
 */
package com.tf.example;

import com.tf.common.imageutil.ImageFormats;
import com.tf.common.imageutil.mf.EmfReader;
import com.tf.common.imageutil.mf.MetafileRenderer;
import com.tf.common.imageutil.mf.WmfRenderer;
import com.tf.common.imageutil.reader.BmpImageReader;
import com.tf.common.imageutil.reader.ImageIOImageReader;
import com.tf.common.imageutil.reader.ImageLoaderUtil;
import com.tf.common.imageutil.reader.PictImageReader;
import com.tf.common.imageutil.reader.TiffImageReader;
import com.tf.common.imageutil.util.ImageExporter;
import com.tf.common.imageutil.util.ImageFormatDetector;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Converts an image or metafile file to GIF, JPEG, BMP or PNG.
 * <p>
 * Usage: <code>ConvertImage INPUT OUTPUT [png|jpeg|gif|bmp]</code>; without a format the
 * output name's extension picks it.
 */
public class ConvertImage {
	
	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("Usage: ConvertImage INPUT OUTPUT [png|jpeg|gif|bmp]");
			System.exit(2);
		}
		// With no dot, lastIndexOf gives -1, so the whole name is taken; "out.png" gives "png".
		String format = args.length > 2 ? args[2]
				: args[1].substring(args[1].lastIndexOf('.') + 1);
		int outId = outputFormat(format.toLowerCase());
		if (outId < 0) {
			System.err.println("Unsupported output format: " + format);
			System.exit(2);
		}
		byte[] data = Files.readAllBytes(Paths.get(args[0]));
		int id = ImageFormatDetector.detectFormat(data);
		Image image;
		switch (id) {
			case ImageFormats.GZIPPED_WMF:
				// The bytes are decompressed, then fall through so they are played as a plain WMF.
				data = ImageLoaderUtil.gunzip(data);
				// fall through
			case ImageFormats.WMF:
				image = paint(new WmfRenderer(data, false, false));
				break;
			case ImageFormats.GZIPPED_EMF:
				data = ImageLoaderUtil.gunzip(data);
				// fall through
			case ImageFormats.EMF:
				image = paint(new EmfReader(data, false));
				break;
			case ImageFormats.BMP:
				image = new BmpImageReader(data, id).getImage();
				break;
			case ImageFormats.PICT:
				image = new PictImageReader(data, id).getImage();
				break;
			case ImageFormats.TIFF:
				image = new TiffImageReader(data, id).getImage();
				break;
			case ImageFormats.GIF:
			case ImageFormats.JPEG:
			case ImageFormats.PNG:
				image = new ImageIOImageReader(data, id).getImage();
				break;
			default:
				System.err.println("Unknown input format: " + args[0]);
				System.exit(1);
				// The return lets the compiler treat image as assigned after the switch, because
				// it does not know System.exit ends the method.
				return;
		}
		ImageExporter.write(image, new FileOutputStream(args[1]), outId);
		System.out.println(args[0] + " (format " + id + ") -> " + args[1] + " ("
				+ image.getWidth(null) + "x" + image.getHeight(null) + ")");
	}
	
	private static int outputFormat(String name) {
		switch (name) {
			case "png":
				return ImageFormats.PNG;
			case "jpg":
			case "jpeg":
				return ImageFormats.JPEG;
			case "gif":
				return ImageFormats.GIF;
			case "bmp":
				return ImageFormats.BMP;
			default:
				return -1;
		}
	}
	
	/**
	 * Plays a metafile onto a white image of its bounds.
	 */
	private static Image paint(MetafileRenderer metafile) {
		Rectangle bounds = metafile.getBounds();
		// BufferedImage throws IllegalArgumentException when the bounds have zero or negative
		// width or height.
		BufferedImage img = new BufferedImage(bounds.width, bounds.height,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		// Painting white first leaves any area the metafile does not draw white instead of
		// transparent.
		g.fillRect(0, 0, bounds.width, bounds.height);
		metafile.paintAt(g, 0, 0, bounds.width, bounds.height, null);
		g.dispose();
		return img;
	}

}
