package com.tf.common.imageutil.mf.gdi;

/**
 * The state that GDI objects need when they are applied to a graphics: the mapping from logical
 * units to device pixels and the objects currently selected.
 */
public interface RenderContext {
	/**
	 * @return the selected brush, whose colour a cosmetic pen takes.
	 */
	GdiObject getCurrentBrush();

	/**
	 * @return <code>length</code> in logical units converted to device pixels.
	 */
	double scaleLength(double length);

	/**
	 * Called by a font once it has set itself on the graphics.
	 */
	void selectFont(GdiFont font);

	/**
	 * Called by a pen once it has set its colour and stroke on the graphics.
	 */
	void selectPen(GdiPen pen);
}
