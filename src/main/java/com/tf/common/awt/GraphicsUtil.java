package com.tf.common.awt;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.PrintGraphics;
import java.awt.print.PrinterGraphics;

/**
 * Questions about a graphics context.
 */
public final class GraphicsUtil {

	private GraphicsUtil() {
	}

	/**
	 * @param g a graphics context
	 * @return true if g draws to a printer.
	 */
	public static boolean isPrinterGraphics(Graphics g) {
		// The two marker interfaces cover graphics created by the AWT and Java 2D print APIs.
		if (g instanceof PrinterGraphics || g instanceof PrintGraphics) {
			return true;
		}
		// Other graphics are judged by the type of their device, and a null configuration counts
		// as not a printer.
		if (g instanceof Graphics2D) {
			GraphicsConfiguration gc = ((Graphics2D)g).getDeviceConfiguration();
			return gc != null && gc.getDevice().getType() == GraphicsDevice.TYPE_PRINTER;
		}
		return false;
	}
}
