package com.tf.common.imageutil.reader;

import com.tf.common.debug.DebugFlags;
import com.tf.common.imageutil.ImageConfig;
import com.tf.common.imageutil.bmp.BmpImage;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

/**
 * BmpImageReader take an formatted byte array and work with that.
 */
public class BmpImageReader extends AbstractImageReader {
	
	/**
	 * Constructs the BmpImageReader.
	 * @param data the image data
	 * @param fileType the image file type
	 */
	public BmpImageReader(byte[] data, int fileType) {
		super(data, fileType);
	}
	
	/**
	 * Any decode failure yields the shared unknown-image placeholder rather than an exception.
	 */
	public Image decode() {
		try {
			InputStream in = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(in);
			// Sets a static flag on BmpImage, so it applies to whichever BMP decode runs next.
			BmpImage.setForceAlpha(true);
			Image img = new BmpImage(dis).getImage();
			ImageLoaderUtil.waitForImage(img, ImageConfig.getLoadTimeout());
			dis.close();
			return img;
		} catch (Exception e) {
			if (DebugFlags.enabled) {
				e.printStackTrace();
			}
		}
		return ImageLoaderUtil.getUnknownImage();
	}

	public int getDpiX() {
		return -1;
	}

	public int getDpiY() {
		return -1;
	}



}
