package com.tf.common.imageutil.mf.gdi;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A GDI object that a metafile creates and selects into the device context: a pen, a brush or a
 * font.
 */
public interface GdiObject extends Cloneable {
	/**
	 * Sets this object on the graphics and tells the render context it is now selected.
	 */
	void applyTo(Graphics2D g2d, RenderContext rc);

	/**
	 * @return the colour of the object, or null if it has none.
	 */
	Color getColor();

	/**
	 * @return the size of the object in logical units: a pen's width, a font's height.
	 */
	double getSize();

	Object clone();
}
