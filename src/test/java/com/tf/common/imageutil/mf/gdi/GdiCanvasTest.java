/*
 * Drives GdiCanvas directly, without a metafile, and reads its image pixel by pixel. The tests
 * cover stock objects, saving and restoring state, the mapping modes, slot reuse in the WMF object
 * table, binary raster operations on fills, ternary raster operations with bitmaps, and pen
 * widths. Untouched pixels read 0, fully transparent, which shows that nothing was drawn there.
 * canvas sets viewport, window and image size before any drawing and selects the null pen, so
 * fills have no outline.
 */
package com.tf.common.imageutil.mf.gdi;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class GdiCanvasTest {
	/**
	 * The high bit marks an index as a stock object rather than a table slot.
	 */
	private static final int STOCK = 0x80000000;
	private static final int WHITE = 0xffffffff;
	private static final int BLACK = 0xff000000;
	private static final int NONE = 0;

	/** An EMF canvas drawing 1:1 onto its own 20 x 20 image with a null pen. */
	private static GdiCanvas canvas(boolean enhanced) {
		GdiCanvas c = new GdiCanvas(enhanced);
		c.setViewport(0, 0, 20, 20);
		c.setWindow(0, 0, 20, 20);
		c.setImageSize(new Dimension(20, 20));
		c.selectObject(STOCK | 8);
		return c;
	}

	private static int pixel(GdiCanvas c, int x, int y) {
		return c.getImage().getRGB(x, y);
	}

	@Test
	public void stockObjects() {
		GdiCanvas c = canvas(true);
		// Stock 4 fills black; stock 5 fills nothing, so (15, 15) stays 0.
		c.selectObject(STOCK | 4);
		c.drawRectangle(0, 0, 10, 10);
		assertEquals(BLACK, pixel(c, 5, 5));
		c.selectObject(STOCK | 5);
		c.drawRectangle(10, 10, 20, 20);
		assertEquals(NONE, pixel(c, 15, 15));
		// DC_BRUSH is white, BLACK_PEN outlines
		c.selectObject(STOCK | 18);
		c.selectObject(STOCK | 7);
		c.drawRectangle(10, 0, 19, 9);
		assertEquals(WHITE, pixel(c, 14, 4));
		// The pen outlines the left edge at x 10, while the inside is white.
		assertEquals(BLACK, pixel(c, 10, 4));
	}

	@Test
	public void restoreDcBringsBackClipAndSelections() {
		GdiCanvas c = canvas(true);
		c.saveDc();
		c.selectObject(STOCK | 4);
		c.intersectClipRect(new Rectangle2D.Double(0, 0, 5, 5));
		c.saveDc();
		// back past both levels to the first: no clip, the white brush
		c.restore(1);
		c.drawRectangle(8, 8, 20, 20);
		assertEquals(WHITE, pixel(c, 10, 10));
	}

	@Test
	public void mapModes() {
		GdiCanvas c = canvas(true);
		c.selectObject(STOCK | 4);
		c.setMapMode(GdiCanvas.MM_ANISOTROPIC);
		c.setWindowExt(new Dimension(100, 200));
		c.setViewportExt(new Dimension(20, 20));
		c.setWindowOrg(new Point2D.Double(-10, 0));
		// A 100 x 200 window on a 20 x 20 viewport scales x by 1/5 and y by 1/10. With origin -10,
		// x maps to (x + 10) / 5, so the rectangle covers pixels x 2 to 10 and y 0 to 10.
		c.drawRectangle(0, 0, 40, 100);
		assertEquals(BLACK, pixel(c, 9, 9));
		assertEquals(NONE, pixel(c, 1, 1));
		assertEquals(NONE, pixel(c, 11, 11));
		// isotropic keeps the smaller scale on both axes: 20/200
		c.setMapMode(GdiCanvas.MM_ISOTROPIC);
		c.setWindowOrg(new Point2D.Double(0, 0));
		// At scale 0.1 and origin 0 the rectangle covers x 10 to 15 and y 0 to 5, so (12, 6) lies
		// below it.
		c.drawRectangle(100, 0, 150, 50);
		assertEquals(BLACK, pixel(c, 12, 4));
		assertEquals(NONE, pixel(c, 12, 6));

		// LOMETRIC on a reference device of 1 pixel per mm: y goes up, 100 units are 10 pixels
		GdiCanvas m = canvas(true);
		m.setReferenceDeviceSize(new Dimension(100, 100));
		m.setReferenceMillimeterSize(new Dimension(100, 100));
		m.selectObject(STOCK | 4);
		m.setMapMode(GdiCanvas.MM_LOMETRIC);
		m.setViewportOrg(new Point2D.Double(0, 20));
		// Tenths of a millimetre at 1 pixel per millimetre: the rectangle spans x 0 to 10 and,
		// counted upward from row 20, rows 10 to 20.
		m.drawRectangle(0, 0, 100, 100);
		assertEquals(BLACK, pixel(m, 5, 15));
		assertEquals(NONE, pixel(m, 5, 5));
		assertEquals(NONE, pixel(m, 15, 15));
	}

	@Test
	public void wmfTableFillsFreeSlots() {
		GdiCanvas c = canvas(false);
		c.setObjectCount(3);
		c.setImageSize(new Dimension(20, 20));
		c.setMapMode(GdiCanvas.MM_TEXT);
		c.selectObject(STOCK | 8);
		// With index -1 each brush lands in the lowest free slot, 0, 1 and 2. Red sits in the
		// colour's low byte, so 0xff0000 in slot 2 draws ARGB 0xff0000ff.
		c.createBrush(-1, 0, 0x0000ff, 0);
		c.createBrush(-1, 1, 0, 0);
		c.createBrush(-1, 0, 0xff0000, 0);
		c.selectObject(2);
		c.drawRectangle(0, 0, 10, 10);
		assertEquals(0xff0000ff, pixel(c, 5, 5));
		c.deleteObject(0);
		// Slot 0 was freed, so the new brush takes it and selecting 0 paints green.
		c.createBrush(-1, 0, 0x00ff00, 0);
		c.selectObject(0);
		c.drawRectangle(10, 10, 20, 20);
		assertEquals(0xff00ff00, pixel(c, 15, 15));
	}

	@Test
	public void rop2() {
		GdiCanvas c = canvas(true);
		c.selectObject(STOCK | 0);
		c.drawRectangle(0, 0, 20, 20);
		c.setRop(11); // R2_NOP
		c.selectObject(STOCK | 4);
		c.drawRectangle(0, 0, 10, 10);
		assertEquals(WHITE, pixel(c, 5, 5));
		// The operation also applies to brush fills here: stock 2 fills grey 0x808080, and white
		// xor grey is 0x7f7f7f.
		c.setRop(7); // R2_XORPEN: white ^ grey, twice gives white again
		c.selectObject(STOCK | 2);
		c.drawRectangle(0, 0, 10, 10);
		assertEquals(0xff7f7f7f, pixel(c, 5, 5));
		c.drawRectangle(0, 0, 10, 10);
		assertEquals(WHITE, pixel(c, 5, 5));
		c.setRop(1); // R2_BLACK
		c.drawRectangle(0, 0, 10, 10);
		assertEquals(BLACK, pixel(c, 5, 5));
	}

	@Test
	public void rasterOperations() {
		GdiCanvas c = canvas(true);
		BufferedImage src = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		BufferedImage cyan = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < 4; i++) {
			src.setRGB(i % 2, i / 2, 0xff0000ff);
			cyan.setRGB(i % 2, i / 2, 0xff00ffff);
		}
		// The white background gives the AND operations something to combine with.
		c.stretchBltWithoutBitmap(0, 0, 20, 20, 0xFF0062, null); // WHITENESS
		c.stretchBlt(0, 0, 10, 10, 0x8800C6, null, src); // SRCAND: white & blue
		assertEquals(0xff0000ff, pixel(c, 5, 5));
		// A new TYPE_INT_RGB image is all black, so the OR leaves blue.
		c.stretchBlt(0, 0, 10, 10, 0xEE0086, null, new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB));
		assertEquals(0xff0000ff, pixel(c, 5, 5)); // SRCPAINT of black leaves it
		c.stretchBlt(0, 0, 10, 10, 0x8800C6, null, cyan);
		// 0x0000ff & 0x00ffff is still 0x0000ff.
		assertEquals(0xff0000ff, pixel(c, 5, 5)); // SRCAND: blue & cyan
		c.stretchBltWithoutBitmap(10, 10, 10, 10, 0x550009, null); // DSTINVERT
		assertEquals(BLACK, pixel(c, 15, 15));
	}

	@Test
	public void penWidthScalesAndZeroIsOnePixel() {
		GdiCanvas c = new GdiCanvas(true);
		c.setViewport(0, 0, 40, 40);
		// A 40 x 40 viewport on a 20 x 20 window doubles every unit.
		c.setWindow(0, 0, 20, 20);
		c.setImageSize(new Dimension(40, 40));
		c.createPen(1, 0, 4, Color.BLACK);
		c.selectObject(1);
		c.moveToEx(new Point2D.Double(0, 10));
		c.lineTo(new Point2D.Double(20, 10));
		// Width 4 becomes 8 pixels centred on row 20, about rows 16 to 24, so row 17 is inked and
		// row 12 is not.
		assertEquals(BLACK, pixel(c, 20, 17));
		assertEquals(NONE, pixel(c, 20, 12));
		c.createPen(2, 0, 0, Color.BLACK);
		c.selectObject(2);
		c.moveToEx(new Point2D.Double(10, 0));
		c.lineTo(new Point2D.Double(10, 5));
		int black = 0;
		for (int x = 0; x < 40; x++) {
			black += pixel(c, x, 4) == BLACK ? 1 : 0;
		}
		// Width 0 stays one pixel at any scale: row 4 of the vertical line, at pixel x 20, has
		// exactly one black pixel.
		assertEquals(1, black);
		c.selectObject(STOCK | 8);
		c.lineTo(new Point2D.Double(0, 5));
		// Under the null pen lineTo draws nothing, so logical (5, 5), which lies on that path,
		// stays 0.
		assertEquals(NONE, pixel(c, 10, 10));
		c.createPen(3, 0x2004, 0, Color.BLACK); // PS_JOIN_MITER | PS_DASHDOTDOT
		c.selectObject(3);
		c.moveToEx(new Point2D.Double(0, 15));
		c.lineTo(new Point2D.Double(20, 15));
		// The dashed line must be inked 2 pixels along row 30.
		assertEquals(BLACK, pixel(c, 2, 30));
	}
}
