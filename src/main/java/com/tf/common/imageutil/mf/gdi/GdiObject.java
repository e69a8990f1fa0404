package com.tf.common.imageutil.mf.gdi;

import java.awt.Color;

/**
 * A GDI object that a metafile creates and selects into the device context: a pen, a brush or a
 * font.
 */
public interface GdiObject {
	/**
	 * @return the colour of the object, or null if it has none.
	 */
	Color getColor();
}
