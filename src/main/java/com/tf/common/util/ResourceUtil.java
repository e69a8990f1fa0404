package com.tf.common.util;

import com.tf.common.debug.DebugFlags;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Resource and data helpers.
 */
public final class ResourceUtil {

	private ResourceUtil() {
	}

	/**
	 * Loads an image from the class path.
	 * @param path the resource path, relative to the class path root, e.g. "com/tf/a.gif"
	 * @return the image, or null if the resource is missing or cannot be read.
	 */
	public static Image loadImage(String path) {
		// ClassLoader.getResource resolves from the root, so the path takes no leading slash.
		URL url = ResourceUtil.class.getClassLoader().getResource(path);
		if (url == null) {
			return null;
		}
		try {
			// ImageIO.read also returns null when no reader knows the format.
			return ImageIO.read(url);
		} catch (IOException e) {
			if (DebugFlags.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * @param data bytes
	 * @return true if data starts with the gzip signature 1F 8B.
	 */
	public static boolean isGzipped(byte[] data) {
		// The 0xff masks turn the signed bytes into 0..255 before comparing.
		return data != null && data.length >= 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
	}
}
