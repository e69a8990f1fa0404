package com.tf.common.imageutil.reader;

import com.tf.common.debug.DebugFlags;
import com.tf.common.imageutil.ImageConfig;
import com.tf.common.imageutil.bmp.BmpImage;
import com.tf.common.imageutil.util.QuickTimePictImporter;
import com.tf.common.util.PlatformUtil;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * DibImageReader take an formatted byte array and work with that.
 */
public class DibImageReader extends AbstractImageReader {

	private float dpiX;
	private float dpiY;

	/**
	 * Constructs the DibImageReader.
	 * @param data the image data
	 * @param fileType the image file type
	 */
	public DibImageReader(byte[] data, int fileType) {
		super(data, fileType);
		readDpi(data);
	}

	public Image decode() {
		try {
			// On Mac the DIB goes to QuickTime or the BMP decoder; elsewhere ImageIO reads it,
			// subsampled when large.
			if (PlatformUtil.isMac()) {
				if (ImageConfig.isQuickTimeEnabled()) {
					QuickTimePictImporter qimporter = new QuickTimePictImporter(
							data);
					return qimporter.getImage();
				} else {
					return decodeBmp(data);
				}
			} else {
				BufferedImage img = null;
				if (shouldSubsample()){
					int sampling = getSubsampling();
					img = readSubsampled(sampling,sampling);
				}else{
					img = readWithImageIO();
				}
				// A null result from ImageIO throws here and ends in the placeholder image.
				if (img.getType() == BufferedImage.TYPE_USHORT_565_RGB) {
					// redraw 565 RGB images into a new image of the same size
					return ImageLoaderUtil.drawToSize(img, img.getWidth(), img.getHeight());
				}
				return img;
			}
		} catch (Exception e) {
			if (DebugFlags.enabled) {
				e.printStackTrace();
			}
		}
		return ImageLoaderUtil.getUnknownImage();
	}


	public int getDpiX() {
		return (int) dpiX;
	}

	public int getDpiY() {
		return (int) dpiY;
	}

	private Image decodeBmp(byte[] data) throws IOException {
		InputStream in = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(in);
		BmpImage.setForceAlpha(false);
		Image img = new BmpImage(dis).getImage();
		ImageLoaderUtil.waitForImage(img, ImageConfig.getLoadTimeout());
		dis.close();
		return img;
	}

	private void readDpi(byte[] data) {
		// Little-endian header fields of the file: pixels per metre at 0x26 and 0x2A, times
		// 0.0254 for per inch.
		dpiX = (int) (0.0254 * ImageLoaderUtil.readIntLe(data, 0x26));
		dpiY = (int) (0.0254 * ImageLoaderUtil.readIntLe(data, 0x2A));
	}

}
