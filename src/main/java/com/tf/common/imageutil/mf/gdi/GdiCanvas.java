package com.tf.common.imageutil.mf.gdi;

import com.tf.common.awt.ScreenUtil;
import com.tf.common.imageutil.mf.data.RegionData;
import com.tf.common.imageutil.mf.data.EmrText;
import com.tf.common.imageutil.mf.data.ExtLogPen;
import com.tf.common.imageutil.mf.data.LogBrush;
import com.tf.common.imageutil.mf.data.LogPen;
import com.tf.common.imageutil.mf.data.Palette;
import com.tf.common.imageutil.mf.data.Transform;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * The GDI interpreter that plays the records of an EMF or a WMF onto Java2D.
 * <p>
 * A logical point passes the world transform, then the mapping of the window onto the viewport
 * (by the map mode) into the device pixels of the picture, then the output mapping, which puts
 * the picture's bounds (set by {@link #setWindow}) onto the target rectangle (set by
 * {@link #setViewport}) of the caller's graphics or of the canvas's own image. Shapes are
 * transformed to the target before they are drawn, so pen widths and pattern brushes are in
 * device pixels as in GDI.
 */
public class GdiCanvas implements RenderContext {
	public static final int MM_TEXT = 1;
	public static final int MM_LOMETRIC = 2;
	public static final int MM_HIMETRIC = 3;
	public static final int MM_LOENGLISH = 4;
	public static final int MM_HIENGLISH = 5;
	public static final int MM_TWIPS = 6;
	public static final int MM_ISOTROPIC = 7;
	public static final int MM_ANISOTROPIC = 8;

	/** Millimetres per logical unit of the metric and English map modes, by map mode. */
	private static final double[] MM_PER_UNIT = {0, 0, 0.1, 0.01, 0.254, 0.0254, 25.4 / 1440};

	private static final int OPAQUE = 2, ALTERNATE = 1, AD_CLOCKWISE = 2, HALFTONE = 4;
	private static final int R2_BLACK = 1, R2_NOTCOPYPEN = 4, R2_NOT = 6, R2_XORPEN = 7, R2_NOTXORPEN = 10,
			R2_NOP = 11, R2_COPYPEN = 13, R2_WHITE = 16;
	private static final int PS_NULL = 5, PS_USERSTYLE = 7, PS_GEOMETRIC = 0x10000;
	private static final int BS_SOLID = 0, BS_NULL = 1, BS_HATCHED = 2, BS_PATTERN = 3;
	private static final int TA_UPDATECP = 1, TA_RIGHT = 2, TA_CENTER = 6, TA_BOTTOM = 8, TA_BASELINE = 24;
	private static final int ETO_OPAQUE = 2, ETO_CLIPPED = 4;
	private static final int RGN_AND = 1, RGN_OR = 2, RGN_XOR = 3, RGN_DIFF = 4, RGN_COPY = 5;
	/** ROP3 codes (the index byte of a raster operation). */
	private static final int BLACKNESS = 0x00, DSTINVERT = 0x55, PATINVERT = 0x5A, DSTCOPY = 0xAA, SRCCOPY = 0xCC,
			PATCOPY = 0xF0, WHITENESS = 0xFF;
	/** Windows charsets and the code pages of their ANSI text. */
	private static final int[] CHARSETS = {128, 129, 134, 136, 161, 162, 177, 178, 186, 204, 238};
	/**
	 * Parallel to CHARSETS: entry i is the code page of CHARSETS[i], so both arrays must keep the
	 * same order and length.
	 */
	private static final String[] CODE_PAGES = {"MS932", "MS949", "GBK", "Big5", "windows-1253",
			"windows-1254", "windows-1255", "windows-1256", "windows-1257", "windows-1251", "windows-1250"};

	/** The state of the device context: what SaveDC saves and RestoreDC brings back. */
	private static final class Dc implements Cloneable {
		int mapMode;
		/**
		 * Extents start at 1 so an unset extent maps one unit to one unit and never divides by
		 * zero.
		 */
		double winOrgX, winOrgY, winExtX = 1, winExtY = 1;
		double vpOrgX, vpOrgY, vpExtX = 1, vpExtY = 1;
		/**
		 * They tell whether a WMF gave its own extents. Without them, extents() takes the
		 * picture's bounds.
		 */
		boolean winExtSet, vpExtSet;
		AffineTransform world = new AffineTransform();
		Pen pen;
		Brush brush;
		GdiFont font;
		int bkMode = OPAQUE;
		Color bkColor = Color.WHITE;
		Color textColor = Color.BLACK;
		int textAlign;
		int polyFillMode = ALTERNATE;
		int rop2 = R2_COPYPEN;
		int stretchMode = 1;
		int arcDirection = 1;
		int charExtra;
		int breakExtra;
		Point2D.Double position = new Point2D.Double();
		/** The clip region in target coordinates, null for none. */
		Area clip;

		/**
		 * The clone is shallow. world is copied because modifyWorldTransform concatenates in
		 * place, which would otherwise change the saved state too. clip is shared, because it is
		 * only ever replaced and never changed in place.
		 */
		Dc copy() {
			try {
				Dc d = (Dc) super.clone();
				d.world = new AffineTransform(world);
				d.position = new Point2D.Double(position.x, position.y);
				return d;
			} catch (CloneNotSupportedException e) {
				// Never thrown, because Dc implements Cloneable.
				throw new InternalError(e.toString());
			}
		}
	}

	/** A pen of the object table: a GdiPen and what an extended pen adds to it. */
	private static final class Pen {
		final GdiPen gdi;
		/** The whole style: pen type, end cap, join and line style. */
		final int style;
		/** The width in logical units; 0 draws one device pixel wide. */
		final double width;
		final boolean extended;
		/** The dash and gap lengths of a PS_USERSTYLE pen. */
		final float[] dashes;

		Pen(int style, double width, Color color, boolean extended, float[] dashes) {
			this.style = style;
			this.width = width;
			this.extended = extended;
			this.dashes = dashes;
			// The low 4 bits are the line style; the cap and join bits above them are read in
			// selectPen.
			int line = style & 0xf;
			// GdiPen gets a solid line for user styles and styles above 8; selectPen supplies
			// their dashes.
			this.gdi = new GdiPen(line == PS_USERSTYLE || line > 8 ? 0 : line, width,
					color == null ? Color.BLACK : color);
		}

		boolean isNull() {
			return (style & 0xf) == PS_NULL;
		}
	}

	/** A brush of the object table: solid, hatched, null, or a pattern bitmap. */
	private final class Brush implements GdiObject {
		final int style;
		final Color color;
		final int hatch;
		final BufferedImage pattern;
		/** A monochrome pattern, coloured with the text and background colours when it fills. */
		final DibImage mono;

		Brush(int style, Color color, int hatch, BufferedImage pattern, DibImage mono) {
			this.style = style;
			this.color = color == null ? Color.BLACK : color;
			this.hatch = hatch;
			this.pattern = pattern;
			this.mono = mono;
		}

		/**
		 * @return the paint this brush fills with, null for a null brush.
		 */
		Paint paint() {
			switch (style) {
			case BS_NULL:
				return null;
			case BS_SOLID:
				return color;
			case BS_HATCHED:
				return hatchPaint();
			default:
				BufferedImage tile = pattern;
				if (mono != null) {
					tile = mono.toTwoColorImage(dc.textColor, dc.bkColor);
				}
				if (tile == null) {
					return null;
				}
				return new TexturePaint(tile, new Rectangle(0, 0, tile.getWidth(), tile.getHeight()));
			}
		}

		private Paint hatchPaint() {
			// A hatch index outside 0 to 5 fills solid in the brush colour.
			if (hatch < 0 || hatch > 5) {
				return color;
			}
			BufferedImage tile = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
			// In transparent background mode the gaps between hatch lines get alpha 0.
			int bk = dc.bkMode == OPAQUE ? dc.bkColor.getRGB() : 0;
			for (int y = 0; y < 8; y++) {
				for (int x = 0; x < 8; x++) {
					boolean horizontal = y == 3, vertical = x == 3;
					boolean forward = x == y, backward = x + y == 7;
					// The hatch indexes this array: 0 row 3, 1 column 3, 2 the x == y diagonal, 3
					// the x + y == 7 diagonal, 4 both lines, 5 both diagonals.
					boolean on = new boolean[] {horizontal, vertical, forward, backward,
							horizontal || vertical, forward || backward}[hatch];
					tile.setRGB(x, y, on ? color.getRGB() : bk);
				}
			}
			return new TexturePaint(tile, new Rectangle(0, 0, 8, 8));
		}

		public Color getColor() {
			return color;
		}
	}

	/** A raster operation as a composite: the ROP3 function of pattern, source and destination. */
	private static final class Rop implements Composite {
		private final int code;
		private final int pattern;

		Rop(int code, int pattern) {
			this.code = code;
			this.pattern = pattern;
		}

		public CompositeContext createContext(final ColorModel srcModel, final ColorModel dstModel,
				RenderingHints hints) {
			return new CompositeContext() {
				public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
					// Takes the smaller size so rasters of different sizes are never read out of
					// range.
					int w = Math.min(src.getWidth(), dstIn.getWidth());
					int h = Math.min(src.getHeight(), dstIn.getHeight());
					Object sp = null;
					Object dp = null;
					for (int y = 0; y < h; y++) {
						for (int x = 0; x < w; x++) {
							sp = src.getDataElements(src.getMinX() + x, src.getMinY() + y, sp);
							dp = dstIn.getDataElements(dstIn.getMinX() + x, dstIn.getMinY() + y, dp);
							int s = srcModel.getRGB(sp);
							int d = dstModel.getRGB(dp);
							int a = s >>> 24;
							// Fully transparent source pixels leave the destination as it is, so
							// transparent parts of a bitmap stay untouched.
							if (a == 0) {
								continue;
							}
							// The pattern is the brush's RGB and s is the source ARGB; only the
							// low 24 bits of the result are used below.
							int r = rop3(code, pattern, s, d);
							int out = 0;
							for (int shift = 0; shift < 24; shift += 8) {
								int dv = d >> shift & 0xff;
								// Blends the ROP result into the destination by the source alpha.
								// For a = 128, d = 0 and r = 255, the channel becomes 128.
								out |= (dv + ((r >> shift & 0xff) - dv) * a / 255) << shift;
							}
							int da = d >>> 24;
							// The output alpha is source-over: da + (255 - da) * a / 255.
							out |= (da + (255 - da) * a / 255) << 24;
							dstOut.setDataElements(dstOut.getMinX() + x, dstOut.getMinY() + y,
									dstModel.getDataElements(out, null));
						}
					}
				}

				public void dispose() {
				}
			};
		}
	}

	private final boolean enhanced;
	/** Device pixels per logical unit in MM_TEXT: dpi / units per inch for a placeable WMF. */
	private double unitScale = 1;
	private Dimension referenceDeviceSize;
	private Dimension referenceMillimeterSize;
	private Dimension deviceSize;
	private Dimension millimeterSize;
	private Rectangle2D.Double frame;
	private int initialMapMode;

	/** The target rectangle on the caller's graphics. */
	private Rectangle viewport = new Rectangle(0, 0, 100, 100);
	/** The picture's bounds in device pixels. */
	private Rectangle window = new Rectangle(0, 0, 100, 100);
	private Graphics2D g;
	private BufferedImage image;
	private boolean toImage;
	private int outputWidth = 100;
	private int outputHeight = 100;
	private Component component;
	/** The caller's clip intersected with the target rectangle. */
	private Shape baseClip;
	private boolean antialias;

	private Dc dc = new Dc();
	private final ArrayList<Dc> saved = new ArrayList<Dc>();
	private final ArrayList<Object> objects = new ArrayList<Object>();
	private int objectCount;
	/**
	 * Indexed by the stock object number: the low 31 bits of a handle whose high bit is set.
	 */
	private final Object[] stock = new Object[20];
	private Path2D.Double path;
	private boolean pathOpen;
	/** Whether the next connected part of the path starts a new figure at the current position. */
	private boolean figureClosed;
	private int regionBrushHandle;
	/** The Java font of the selected font at device size, made by {@link #selectFont}. */
	private Font deviceFont;

	/**
	 * @param enhanced true to play an EMF, false to play a WMF
	 */
	public GdiCanvas(boolean enhanced) {
		this.enhanced = enhanced;
		// An EMF starts in MM_TEXT and a WMF in MM_ANISOTROPIC, so a WMF's window maps onto its
		// picture.
		this.initialMapMode = enhanced ? MM_TEXT : MM_ANISOTROPIC;
		// Stock brushes 0 to 4 run from white to black.
		int[] greys = {255, 192, 128, 64, 0};
		for (int i = 0; i < greys.length; i++) {
			stock[i] = new Brush(BS_SOLID, new Color(greys[i], greys[i], greys[i]), 0, null, null);
		}
		stock[5] = new Brush(BS_NULL, Color.BLACK, 0, null, null);
		stock[6] = new Pen(0, 0, Color.WHITE, false, null);
		stock[7] = new Pen(0, 0, Color.BLACK, false, null);
		stock[8] = new Pen(PS_NULL, 0, Color.BLACK, false, null);
		// These fill stock 10 to 17. Entry 5 (stock 15) has no font and stays null.
		String[] faces = {"Monospaced", "Monospaced", "SansSerif", "Dialog", "Dialog", null, "Monospaced", "SansSerif"};
		for (int i = 0; i < faces.length; i++) {
			if (faces[i] != null) {
				// Stock 13, which reset() selects, is bold (weight 700) with height -16; the
				// others have weight 400 and height -12.
				stock[10 + i] = new GdiFont(i == 3 ? -16 : -12, 0, 0, i == 3 ? 700 : 400, false, false, false, 0,
						(byte) 0, faces[i]);
			}
		}
		stock[18] = new Brush(BS_SOLID, Color.WHITE, 0, null, null);
		stock[19] = new Pen(0, 0, Color.BLACK, false, null);
		reset();
	}

	/**
	 * For a placeable WMF, whose logical units in MM_TEXT are 1/<code>unitsPerInch</code> inch.
	 */
	public GdiCanvas(int unitsPerInch, boolean enhanced) {
		this(enhanced);
		if (unitsPerInch > 0) {
			this.unitScale = ScreenUtil.getScreenResolution() / (double) unitsPerInch;
		}
	}

	/** Puts a fresh device context and an empty object table in place for a new play. */
	private void reset() {
		dc = new Dc();
		dc.mapMode = initialMapMode;
		// Each play starts with the black pen, the white brush and stock font 13.
		dc.pen = (Pen) stock[7];
		dc.brush = (Brush) stock[0];
		dc.font = (GdiFont) stock[13];
		saved.clear();
		objects.clear();
		// Slots are refilled up to the WMF object count so putObject(-1) fills them from slot 0.
		for (int i = 0; i < objectCount; i++) {
			objects.add(null);
		}
		path = null;
		pathOpen = false;
	}

	// ---------------------------------------------------------------- target and header

	/**
	 * Sets the target rectangle: where on the caller's graphics the picture goes.
	 */
	public void setViewport(int x, int y, int width, int height) {
		this.viewport = new Rectangle(x, y, width, height);
	}

	/**
	 * Sets the picture's bounds in device pixels, which map onto the target rectangle.
	 */
	public void setWindow(int x, int y, int width, int height) {
		this.window = new Rectangle(x, y, width, height);
	}

	/**
	 * Starts a play onto the caller's graphics: the picture goes into the target rectangle, of
	 * <code>width</code> by <code>height</code> pixels, and nothing is drawn outside it or
	 * outside the graphics' clip. The caller's graphics is left as it was.
	 */
	public void setTarget(Component component, Graphics2D target, int width, int height) {
		// Disposes the graphics of an earlier play before taking the new target.
		flush();
		this.component = component;
		this.toImage = false;
		this.outputWidth = width;
		this.outputHeight = height;
		// A copy, so the clip, stroke and composite set while playing never reach the caller's
		// graphics.
		this.g = (Graphics2D) target.create();
		// The clip starts at the viewport origin but takes the output size, not the viewport size.
		Area clip = new Area(new Rectangle(viewport.x, viewport.y, width, height));
		if (g.getClip() != null) {
			clip.intersect(new Area(g.getClip()));
		}
		this.baseClip = clip;
		startPlay();
	}

	/**
	 * Starts a play onto the canvas's own transparent image of the given size.
	 */
	public void setImageSize(Dimension size) {
		flush();
		this.component = null;
		this.toImage = true;
		// At least 1, because BufferedImage rejects a zero width or height.
		this.outputWidth = Math.max(1, size.width);
		this.outputHeight = Math.max(1, size.height);
		this.image = new BufferedImage(outputWidth, outputHeight, BufferedImage.TYPE_INT_ARGB);
		this.g = image.createGraphics();
		this.baseClip = new Rectangle(0, 0, outputWidth, outputHeight);
		startPlay();
	}

	private void startPlay() {
		// reset() comes first so restoreClip() applies the fresh device context's clip (none), not
		// that of the last play.
		reset();
		applyHints();
		restoreClip();
	}

	/**
	 * @return the canvas's own image, null before {@link #setImageSize}.
	 */
	public BufferedImage getImage() {
		return image;
	}

	/**
	 * Releases the graphics the canvas draws with; the image stays.
	 */
	public void flush() {
		if (g != null) {
			g.dispose();
			g = null;
		}
	}

	/**
	 * EOF: the picture ends; an open path is dropped and the graphics released.
	 */
	public void eof() {
		path = null;
		pathOpen = false;
		flush();
	}

	/**
	 * Fills the target with the background colour; null leaves it as it is (the own image stays
	 * transparent).
	 */
	public void setBackground(Color color) {
		if (g != null && color != null) {
			g.setPaintMode();
			g.setComposite(AlphaComposite.SrcOver);
			g.setColor(color);
			g.fill(outputBounds());
		}
	}

	public void setAntialias(boolean antialias) {
		this.antialias = antialias;
		applyHints();
	}

	private void applyHints() {
		if (g != null) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias
					? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antialias
					? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
	}

	/**
	 * Sets the logical page size the picture declares (its last window extent): the window
	 * extent the play starts with.
	 */
	public void setPageSize(int width, int height) {
		// winExtSet stays false, so a WMF still takes its window from the picture. These extents
		// count in the isotropic and anisotropic modes.
		if (width != 0 && height != 0) {
			dc.winExtX = width;
			dc.winExtY = height;
		}
	}

	/** Sets the size in pixels of the device the frame is measured against. */
	public void setDeviceSize(Dimension size) {
		this.deviceSize = size;
	}

	/** Sets the size in millimetres of the device the frame is measured against. */
	public void setMillimeterSize(Dimension size) {
		this.millimeterSize = size;
	}

	/**
	 * Sets the picture's frame in 0.01 mm: the picture's bounds when {@link #setWindow} gives
	 * none.
	 */
	public void setFrame(Rectangle2D.Double frame) {
		this.frame = frame;
	}

	/** Sets the size in pixels of the reference device, whose pixels the records' device units are. */
	public void setReferenceDeviceSize(Dimension size) {
		this.referenceDeviceSize = size;
	}

	/** Sets the size in millimetres of the reference device, for the metric map modes. */
	public void setReferenceMillimeterSize(Dimension size) {
		this.referenceMillimeterSize = size;
	}

	/**
	 * @return the device pixels per millimetre of the reference device across (or down), those
	 * of the screen without one.
	 */
	private double pixelsPerMm(boolean across) {
		Dimension d = referenceDeviceSize;
		Dimension mm = referenceMillimeterSize;
		if (d != null && mm != null && mm.width > 0 && mm.height > 0) {
			// For a reference device of 1920 pixels over 508 mm, this gives about 3.78 pixels per
			// mm.
			return across ? d.width / (double) mm.width : d.height / (double) mm.height;
		}
		return ScreenUtil.getScreenResolution() / 25.4;
	}

	/**
	 * Sets the mapping mode a WMF picture declares (METAFILEPICT's mm): the map mode the play
	 * starts with.
	 */
	public void setMetafileType(int mapMode) {
		// It also sets initialMapMode so that reset() at the next play keeps this mode.
		if (mapMode >= MM_TEXT && mapMode <= MM_ANISOTROPIC) {
			this.initialMapMode = mapMode;
			// The current map mode changes too, so setting it before play starts takes effect at
			// once.
			dc.mapMode = mapMode;
		}
	}

	/** Sets the number of WMF object slots; creation records fill them in order. */
	public void setObjectCount(int count) {
		this.objectCount = Math.max(0, count);
		while (objects.size() < objectCount) {
			objects.add(null);
		}
	}

	// ---------------------------------------------------------------- mapping

	private Rectangle2D outputBounds() {
		return toImage ? new Rectangle(0, 0, outputWidth, outputHeight)
				: new Rectangle(viewport.x, viewport.y, outputWidth, outputHeight);
	}

	/** @return the picture's bounds in device pixels. */
	private Rectangle2D picture() {
		// Precedence: an explicit window, then the frame scaled to device pixels, then the output
		// size.
		if (window.width > 0 && window.height > 0) {
			return window;
		}
		if (frame != null && deviceSize != null && millimeterSize != null && millimeterSize.width > 0
				&& millimeterSize.height > 0) {
			// The frame is in 0.01 mm. With 1920 px over 508 mm, sx ≈ 0.0378, so a frame 21000
			// wide becomes about 794 pixels.
			double sx = deviceSize.width / (millimeterSize.width * 100.0);
			double sy = deviceSize.height / (millimeterSize.height * 100.0);
			return new Rectangle2D.Double(frame.x * sx, frame.y * sy, frame.width * sx, frame.height * sy);
		}
		return new Rectangle(0, 0, Math.max(1, outputWidth), Math.max(1, outputHeight));
	}

	/** @return the mapping of device pixels of the picture onto the target. */
	private AffineTransform output() {
		Rectangle2D out = outputBounds();
		Rectangle2D pic = picture();
		AffineTransform t = AffineTransform.getTranslateInstance(out.getX(), out.getY());
		// A picture 200 pixels wide on a 100-pixel target scales by 0.5.
		t.scale(out.getWidth() / pic.getWidth(), out.getHeight() / pic.getHeight());
		t.translate(-pic.getX(), -pic.getY());
		return t;
	}

	/**
	 * @return window width, window height, viewport width and viewport height. A WMF that sets
	 * no viewport extent has the picture's bounds as its viewport, and without a window extent
	 * the window is the picture in logical units.
	 */
	private double[] extents() {
		Rectangle2D pic = picture();
		boolean wmfWindow = !enhanced && !dc.winExtSet;
		boolean wmfViewport = !enhanced && !dc.vpExtSet;
		// Dividing the picture's pixels by unitScale gives logical units, so the window spans the
		// whole picture.
		double ww = wmfWindow ? pic.getWidth() / unitScale : dc.winExtX;
		double wh = wmfWindow ? pic.getHeight() / unitScale : dc.winExtY;
		double vw = wmfViewport ? pic.getWidth() : dc.vpExtX;
		double vh = wmfViewport ? pic.getHeight() : dc.vpExtY;
		// A zero window extent becomes 1 to keep the division in pageToDevice finite.
		return new double[] {ww == 0 ? 1 : ww, wh == 0 ? 1 : wh, vw, vh};
	}

	/**
	 * @return the mapping of page space onto the device pixels of the picture. The window of a
	 * WMF maps onto its viewport whatever the map mode, as a WMF describes its picture by its
	 * window.
	 */
	private AffineTransform pageToDevice() {
		double sx;
		double sy;
		int mode = dc.mapMode;
		// The metric and English modes have a fixed scale; y is negated because their y axis grows
		// upward.
		if (mode >= MM_LOMETRIC && mode <= MM_TWIPS) {
			sx = MM_PER_UNIT[mode] * pixelsPerMm(true);
			// MM_HIMETRIC at 3.78 pixels per mm gives sx = 0.0378 and sy = -0.0378.
			sy = -MM_PER_UNIT[mode] * pixelsPerMm(false);
		} else if (mode == MM_ISOTROPIC || mode == MM_ANISOTROPIC || (!enhanced && dc.winExtSet)) {
			double[] e = extents();
			sx = e[2] / e[0];
			sy = e[3] / e[1];
			if (mode == MM_ISOTROPIC) {
				// Isotropic mode uses the smaller magnitude on both axes and keeps each sign: sx 2
				// and sy -3 become 2 and -2.
				double m = Math.min(Math.abs(sx), Math.abs(sy));
				sx = Math.signum(sx) * m;
				sy = Math.signum(sy) * m;
			}
		} else {
			sx = sy = unitScale;
		}
		// Places the logical window origin at the viewport origin. With winOrg 100, vpOrg 0 and sx
		// 2, logical 100 maps to 0.
		return new AffineTransform(sx, 0, 0, sy, dc.vpOrgX - dc.winOrgX * sx, dc.vpOrgY - dc.winOrgY * sy);
	}

	/** @return the mapping of logical units onto the target. */
	private AffineTransform transform() {
		AffineTransform t = output();
		// Concatenation order means a point passes the world transform first, then page-to-device,
		// then output.
		t.concatenate(pageToDevice());
		t.concatenate(dc.world);
		return t;
	}

	private Point2D target(Point2D logical) {
		return transform().transform(logical, null);
	}

	public void setMapMode(int mode) {
		if (mode >= MM_TEXT && mode <= MM_ANISOTROPIC) {
			dc.mapMode = mode;
		}
	}

	public void setWindowExt(Dimension size) {
		setWindowExt(size.width, size.height);
	}

	private void setWindowExt(double width, double height) {
		// A zero extent is ignored, since the extents divide in pageToDevice.
		if (width != 0 && height != 0) {
			dc.winExtX = width;
			dc.winExtY = height;
			dc.winExtSet = true;
		}
	}

	public void setViewportExt(Dimension size) {
		setViewportExt(size.width, size.height);
	}

	private void setViewportExt(double width, double height) {
		if (width != 0 && height != 0) {
			dc.vpExtX = width;
			dc.vpExtY = height;
			dc.vpExtSet = true;
		}
	}

	/** Sets the window origin. */
	public void setWindowOrg(Point2D.Double origin) {
		dc.winOrgX = origin.x;
		dc.winOrgY = origin.y;
	}

	/** Sets the viewport origin. */
	public void setViewportOrg(Point2D.Double origin) {
		dc.vpOrgX = origin.x;
		dc.vpOrgY = origin.y;
	}

	/** SCALEVIEWPORTEXTEX: multiplies the viewport extents by xNum/xDenom and yNum/yDenom. */
	public void scaleViewportExt(int xNum, int xDenom, int yNum, int yDenom) {
		if (xDenom != 0 && yDenom != 0) {
			double[] e = extents();
			// Scales the effective extents, so a WMF's picture-derived viewport is scaled and then
			// marked as set. 1000 * 1 / 2 gives 500, with no integer truncation.
			setViewportExt(e[2] * xNum / xDenom, e[3] * yNum / yDenom);
		}
	}

	/** SCALEWINDOWEXTEX: multiplies the window extents by xNum/xDenom and yNum/yDenom. */
	public void scaleWindowExt(int xNum, int xDenom, int yNum, int yDenom) {
		if (xDenom != 0 && yDenom != 0) {
			double[] e = extents();
			setWindowExt(e[0] * xNum / xDenom, e[1] * yNum / yDenom);
		}
	}

	/** OFFSETWINDOWORG: moves the window origin. */
	public void offsetWindowOrg(int dx, int dy) {
		dc.winOrgX += dx;
		dc.winOrgY += dy;
	}

	/** OFFSETVIEWPORTORG: moves the viewport origin (device units). */
	public void offsetViewportOrg(int dx, int dy) {
		dc.vpOrgX += dx;
		dc.vpOrgY += dy;
	}

	/**
	 * MODIFYWORLDTRANSFORM: 1 resets the world transform, 2 multiplies it on the left (the new
	 * transform applies first), 3 on the right, 4 replaces it.
	 */
	public void modifyWorldTransform(Transform xform, int mode) {
		AffineTransform t = xform.toAffineTransform();
		switch (mode) {
		case 1:
			dc.world = new AffineTransform();
			break;
		case 2:
			dc.world.concatenate(t);
			break;
		case 3:
			dc.world.preConcatenate(t);
			break;
		case 4:
			dc.world = t;
			break;
		default:
			break;
		}
	}

	// ---------------------------------------------------------------- object table

	/** @return the object a handle names: a stock object when its high bit is set. */
	private Object object(int handle) {
		// 0x80000007 names stock 7, the black pen. Ids from 20 up give null, and selecting null
		// changes nothing.
		if ((handle & 0x80000000) != 0) {
			int id = handle & 0x7fffffff;
			return id < stock.length ? stock[id] : null;
		}
		// A negative or out-of-range handle gives null, which select() ignores.
		return handle >= 0 && handle < objects.size() ? objects.get(handle) : null;
	}

	/** Stores an object at its index; -1 takes the first free slot, as a WMF does. */
	private void putObject(int index, Object o) {
		if (index < 0) {
			// Reuses the first slot a deleteObject emptied.
			index = objects.indexOf(null);
			if (index < 0) {
				index = objects.size();
			}
		}
		// Grows the table so an EMF index beyond its end still works.
		while (objects.size() <= index) {
			objects.add(null);
		}
		objects.set(index, o);
	}

	/**
	 * Palettes (int arrays from setPalette) and null match no branch and leave the selection
	 * unchanged.
	 */
	private void select(Object o) {
		if (o instanceof Pen) {
			dc.pen = (Pen) o;
		} else if (o instanceof Brush) {
			dc.brush = (Brush) o;
		} else if (o instanceof GdiFont) {
			dc.font = (GdiFont) o;
		}
	}

	/**
	 * Selects the object of the handle; a handle with the high bit set names a stock object:
	 * brushes 0 (white) to 5 (null), pens 6 (white) to 8 (null), fonts 10 to 17 (but 15, the
	 * default palette), the DC brush 18 and the DC pen 19. Selecting a palette changes nothing.
	 */
	public void selectObject(int handle) {
		select(object(handle));
	}

	/** Empties the slot of the handle; a selected object stays selected. */
	public void deleteObject(int handle) {
		// Stock handles are negative as ints, so they are never deleted.
		if (handle >= 0 && handle < objects.size()) {
			objects.set(handle, null);
		}
	}

	public void createPen(int index, LogPen pen) {
		putObject(index, new Pen(pen.getStyle(), pen.getWidth().getX(), pen.getColor(), false, null));
	}

	/** CREATEPENINDIRECT of a WMF. */
	public void createPen(int index, int style, int width, Color color) {
		putObject(index, new Pen(style, width, color, false, null));
	}

	/**
	 * EXTCREATEPEN: a cosmetic or geometric pen with its end cap, join and user dashes; a pen of
	 * a null brush draws nothing. The bitmap of a pattern pen is not used (the pen is solid).
	 */
	public void extCreatePen(int index, int offBmi, int cbBmi, int offBits, int cbBits, ExtLogPen pen) {
		int style = pen.getPenStyle();
		if (pen.getBrushStyle() == BS_NULL) {
			// The line style becomes PS_NULL and the cap and join bits are kept.
			style = (style & ~0xf) | PS_NULL;
		}
		float[] dashes = null;
		int[] entries = pen.getStyleEntries();
		if ((style & 0xf) == PS_USERSTYLE && entries != null && entries.length > 0) {
			dashes = new float[entries.length];
			for (int i = 0; i < entries.length; i++) {
				// BasicStroke rejects negative dash lengths and an all-zero dash array, so entries
				// below 1 become 1.
				dashes[i] = Math.max(entries[i], 1);
			}
		}
		putObject(index, new Pen(style, pen.getWidth(), pen.getColor(), true, dashes));
	}

	public void createBrush(int index, LogBrush brush) {
		putObject(index, new Brush(brush.getStyle(), brush.getColor(), brush.getHatch(), null, null));
	}

	/** CREATEBRUSHINDIRECT of a WMF; the colour is a COLORREF. */
	public void createBrush(int index, int style, int color, int hatch) {
		putObject(index, new Brush(style, colorRef(color), hatch, null, null));
	}

	/** CREATEDIBPATTERNBRUSHPT: a brush that tiles the bitmap. */
	public void createPatternBrush(int index, DibImage dib) {
		BufferedImage tile = dib == null ? null : dib.toBufferedImage(null);
		putObject(index, new Brush(BS_PATTERN, Color.BLACK, 0, tile, null));
	}

	/** CREATEMONOBRUSH: a brush that tiles the bitmap in the text colour (0) and the background colour (1). */
	public void createMonoPatternBrush(int index, DibImage dib) {
		putObject(index, new Brush(BS_PATTERN, Color.BLACK, 0, null, dib));
	}

	public void createFont(int index, GdiFont font) {
		putObject(index, font);
	}

	/** CREATEPALETTE: stores the palette's colours at the index. */
	public void setPalette(int index, Palette palette) {
		putObject(index, palette.getColors());
	}

	private static Color colorRef(int c) {
		// A COLORREF keeps red in the low byte: 0x0000ff is red and 0xff0000 is blue.
		return new Color(c & 0xff, (c >> 8) & 0xff, (c >> 16) & 0xff);
	}

	// ---------------------------------------------------------------- device context state

	/** Pushes the whole device context state, clip and transforms included. */
	public void saveDc() {
		// A copy, so later changes to the current state do not reach the saved one.
		saved.add(dc.copy());
	}

	/**
	 * RESTOREDC: brings back the state saved at level <code>level</code> (1 is the first
	 * SaveDC), or <code>-level</code> levels back when negative.
	 */
	public void restore(int level) {
		// With 3 saved levels, -1 gives index 2 (the latest) and 1 gives index 0. An index out of
		// range changes nothing.
		int index = level < 0 ? saved.size() + level : level - 1;
		if (index < 0 || index >= saved.size()) {
			return;
		}
		// The saved state itself becomes current. It and every later level are removed, so nothing
		// else refers to it.
		dc = saved.get(index);
		while (saved.size() > index) {
			saved.remove(saved.size() - 1);
		}
		// The restored state may carry another clip region, so the clip is applied to the graphics
		// again.
		restoreClip();
	}

	/** SETTEXTCHAREXTRA: logical units added after every character of later text. */
	public void setTextCharExtra(int extra) {
		dc.charExtra = extra;
	}

	/**
	 * SETTEXTJUSTIFICATION: <code>breakExtra</code> logical units spread over the break
	 * characters (spaces) of the next text output.
	 */
	public void setTextJustification(int breakExtra, int breakCount) {
		// The extra is shared among the spaces found in the text itself. A break count of 0 adds
		// none.
		dc.breakExtra = breakCount > 0 ? breakExtra : 0;
	}

	/** 1 TRANSPARENT, 2 OPAQUE. */
	public void setBkMode(int mode) {
		dc.bkMode = mode;
	}

	public void setBkColor(Color color) {
		dc.bkColor = color;
	}

	public void setTextColor(Color color) {
		dc.textColor = color;
	}

	/** TA_* flags: TA_UPDATECP, horizontal (left, right, center) and vertical (top, bottom, baseline). */
	public void setTextAlign(int align) {
		dc.textAlign = align;
	}

	/** 1 ALTERNATE, 2 WINDING. */
	public void setPolyFillMode(int mode) {
		dc.polyFillMode = mode;
	}

	/** SETROP2: the R2_* mix of pen and brush with the destination. */
	public void setRop(int rop) {
		dc.rop2 = rop;
	}

	/** HALFTONE (4) smooths stretched bitmaps, the others do not. */
	public void setStretchBltMode(int mode) {
		dc.stretchMode = mode;
	}

	/** 1 COUNTERCLOCKWISE, 2 CLOCKWISE. */
	public void setArcDirection(int direction) {
		dc.arcDirection = direction;
	}

	/** MOVETOEX: sets the current position; in a path it starts a new figure. */
	public void moveToEx(Point2D.Double point) {
		// Copied, so the record's point can change later without moving the current position.
		dc.position = new Point2D.Double(point.x, point.y);
		if (pathOpen) {
			// The path is kept in target coordinates, so a later mapping change does not move the
			// parts already in it.
			Point2D p = target(point);
			path.moveTo(p.getX(), p.getY());
			figureClosed = false;
		}
	}

	// ---------------------------------------------------------------- drawing

	private int windingRule() {
		return dc.polyFillMode == ALTERNATE ? Path2D.WIND_EVEN_ODD : Path2D.WIND_NON_ZERO;
	}

	/** Draws a shape in logical units: into the open path, or filled and outlined. */
	private void draw(Shape logical, boolean fill) {
		Shape s = transform().createTransformedShape(logical);
		if (pathOpen) {
			// Appended without connecting. figureClosed makes the next "to" operation start a new
			// figure at the current position.
			path.append(s, false);
			figureClosed = true;
			return;
		}
		if (fill) {
			fill(s, dc.brush);
		}
		// The outline is drawn after the fill so it lies on top.
		stroke(s);
	}

	/**
	 * Draws a figure from the current position through <code>part</code> (a line, polyline, bezier
	 * or arc "to"), joined to its start by a line, and moves the current position to <code>end</code>.
	 */
	private void drawTo(Shape part, Point2D end) {
		Path2D.Double figure = new Path2D.Double();
		figure.moveTo(dc.position.x, dc.position.y);
		// Connecting joins the part's start to the current position with a line, which gives ArcTo
		// its leading line.
		figure.append(part, true);
		AffineTransform t = transform();
		if (pathOpen) {
			// A new figure starts with a move to the current position; otherwise the part
			// continues the open figure.
			if (figureClosed || path.getCurrentPoint() == null) {
				Point2D p = t.transform(dc.position, null);
				path.moveTo(p.getX(), p.getY());
			}
			path.append(t.createTransformedShape(figure), true);
			figureClosed = false;
		} else {
			stroke(t.createTransformedShape(figure));
		}
		dc.position = new Point2D.Double(end.getX(), end.getY());
	}

	private void fill(Shape s, Brush brush) {
		// Before a target is set, or after eof(), nothing is drawn.
		if (g == null) {
			return;
		}
		Paint p = brush.paint();
		if (p != null && setPaint(p)) {
			g.fill(s);
		}
	}

	private void stroke(Shape s) {
		Pen pen = dc.pen;
		if (g == null || pen.isNull()) {
			return;
		}
		// Only the selected pen's GdiPen passes the check in selectPen, which then completes the
		// stroke.
		pen.gdi.applyTo(g, this);
		if (setPaint(pen.gdi.getColor())) {
			g.draw(s);
		}
	}

	/**
	 * Sets the paint as the ROP2 mix makes it: R2_BLACK, R2_WHITE and R2_NOTCOPYPEN change the
	 * colour, R2_XORPEN, R2_NOTXORPEN and R2_NOT use the XOR mode, the others copy.
	 *
	 * @return false for R2_NOP, which draws nothing
	 */
	private boolean setPaint(Paint p) {
		// Clears any XOR mode or Rop composite left by an earlier draw.
		g.setPaintMode();
		g.setComposite(AlphaComposite.SrcOver);
		Color c = p instanceof Color ? (Color) p : null;
		switch (dc.rop2) {
		case R2_NOP:
			return false;
		case R2_BLACK:
			p = Color.BLACK;
			break;
		case R2_WHITE:
			p = Color.WHITE;
			break;
		case R2_NOTCOPYPEN:
			// Inverts the RGB and keeps the colour opaque, so 0xff0000 becomes 0x00ffff. A paint
			// that is not a colour is used unchanged.
			p = c == null ? p : new Color(~c.getRGB() & 0xffffff);
			break;
		case R2_XORPEN:
		case R2_NOTXORPEN:
		case R2_NOT:
			// Java's XOR mode gives dest ^ colour ^ xorColour. White over black inverts the
			// destination for R2_NOT; c over white gives the inverse of dest ^ c for R2_NOTXORPEN.
			if (c != null || dc.rop2 == R2_NOT) {
				g.setColor(dc.rop2 == R2_NOT ? Color.WHITE : c);
				g.setXORMode(dc.rop2 == R2_NOTXORPEN ? Color.WHITE : Color.BLACK);
				return true;
			}
			// A paint that is not a colour cannot be XORed, so XORPEN and NOTXORPEN then paint
			// normally.
			break;
		default:
			break;
		}
		g.setPaint(p);
		return true;
	}

	private Path2D.Double polygonPath(Point2D.Double[] points, int from, int count, boolean close) {
		Path2D.Double p = new Path2D.Double(windingRule());
		// Stops at the array's end when the count is too large.
		for (int i = from; i < from + count && i < points.length; i++) {
			if (i == from) {
				p.moveTo(points[i].x, points[i].y);
			} else {
				p.lineTo(points[i].x, points[i].y);
			}
		}
		if (close && count > 0) {
			p.closePath();
		}
		return p;
	}

	/** @return a figure from <code>start</code> through the bezier triples of the points. */
	private static Path2D.Double bezierPath(Point2D start, Point2D.Double[] points, int from, int count) {
		Path2D.Double p = new Path2D.Double();
		p.moveTo(start.getX(), start.getY());
		// Points left over after the last full triple are skipped: 7 points give two curves.
		for (int i = from; i + 2 < from + count && i + 2 < points.length; i += 3) {
			p.curveTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
		}
		return p;
	}

	private static Point2D.Double last(Point2D.Double[] points, int count) {
		// Callers ensure count > 0; with count 0 the index would be -1.
		return points[Math.min(count, points.length) - 1];
	}

	/** @return one path of the polygons or polylines the counts split the points into. */
	private Path2D.Double polyPolyPath(Point2D.Double[] points, int[] counts, int polys, boolean close) {
		Path2D.Double p = new Path2D.Double(windingRule());
		int from = 0;
		for (int i = 0; i < polys && i < counts.length; i++) {
			// Each polygon starts where the previous count ended, and all of them are filled under
			// one winding rule, so even-odd leaves holes.
			p.append(polygonPath(points, from, counts[i], close), false);
			from += counts[i];
		}
		return p;
	}

	public void polygon(Point2D.Double[] points, int count) {
		if (count > 0) {
			draw(polygonPath(points, 0, count, true), true);
		}
	}

	public void polygon16(Point2D.Double[] points, int count) {
		polygon(points, count);
	}

	public void polyline(Point2D.Double[] points, int count) {
		if (count > 0) {
			draw(polygonPath(points, 0, count, false), false);
		}
	}

	public void polyline16(Point2D.Double[] points, int count) {
		polyline(points, count);
	}

	/** Lines from the current position through the points. */
	public void polylineTo(Point2D.Double[] points, int count) {
		if (count > 0) {
			drawTo(polygonPath(points, 0, count, false), last(points, count));
		}
	}

	public void polylineTo16(Point2D.Double[] points, int count) {
		polylineTo(points, count);
	}

	public void polyBezier(Point2D.Double[] points, int count) {
		if (count > 0) {
			// The first point is the start and the triples follow from index 1, so 4 points make
			// one curve.
			draw(bezierPath(points[0], points, 1, count - 1), false);
		}
	}

	public void polyBezier16(Point2D.Double[] points, int count) {
		polyBezier(points, count);
	}

	/** POLYBEZIERTO: beziers from the current position. */
	public void polyBezierTo(Point2D.Double[] points, int count) {
		if (count > 0) {
			// The current position is the start, so every point belongs to a triple.
			drawTo(bezierPath(dc.position, points, 0, count), last(points, count));
		}
	}

	public void polyBezierTo16(Point2D.Double[] points, int count) {
		polyBezierTo(points, count);
	}

	/** The counts split the points into polylines. */
	public void polyPolyline(Point2D.Double[] points, int[] counts, int polys) {
		draw(polyPolyPath(points, counts, polys, false), false);
	}

	public void polyPolyline16(Point2D.Double[] points, int[] counts, int polys) {
		polyPolyline(points, counts, polys);
	}

	/** The counts split the points into polygons, filled as one. */
	public void polyPolygon(Point2D.Double[] points, int[] counts, int polys) {
		draw(polyPolyPath(points, counts, polys, true), true);
	}

	public void polyPolygon16(Point2D.Double[] points, int[] counts, int polys) {
		polyPolygon(points, counts, polys);
	}

	/** A line from the current position, which moves to the point. */
	public void lineTo(Point2D.Double point) {
		drawTo(new Line2D.Double(dc.position, point), point);
	}

	private static Rectangle2D.Double box(double left, double top, double right, double bottom) {
		// Normalises reversed corners: left 10 and right 0 give x 0 and width 10.
		return new Rectangle2D.Double(Math.min(left, right), Math.min(top, bottom), Math.abs(right - left),
				Math.abs(bottom - top));
	}

	public void drawEllipse(int left, int top, int right, int bottom) {
		Rectangle2D.Double b = box(left, top, right, bottom);
		draw(new Ellipse2D.Double(b.x, b.y, b.width, b.height), true);
	}

	public void drawRectangle(int left, int top, int right, int bottom) {
		draw(box(left, top, right, bottom), true);
	}

	/** A rectangle whose corners are ellipses of the given width and height. */
	public void drawRoundRect(Rectangle2D.Double box, int cornerWidth, int cornerHeight) {
		Rectangle2D.Double b = box(box.x, box.y, box.x + box.width, box.y + box.height);
		// RoundRectangle2D takes the full corner ellipse width and height, as the corner sizes
		// here are.
		draw(new RoundRectangle2D.Double(b.x, b.y, b.width, b.height, cornerWidth, cornerHeight), true);
	}

	/**
	 * @return the arc of the ellipse in the box from the radial through start to the radial
	 * through end, in the arc direction.
	 */
	private Arc2D.Double arc(Rectangle2D.Double box, Point2D start, Point2D end, int type) {
		// Box order is normalised first, so reversed corners give the same ellipse.
		Arc2D.Double a = new Arc2D.Double(box(box.x, box.y, box.x + box.width, box.y + box.height), 0, 0, type);
		a.setAngles(start, end);
		if (dc.arcDirection == AD_CLOCKWISE) {
			double extent = a.getAngleExtent();
			// Turns the counterclockwise extent into the other way round: 90 becomes -270, and a
			// full 360 becomes -360.
			a.setAngleExtent(extent >= 360 ? -360 : extent - 360);
		}
		return a;
	}

	public void arc(Rectangle2D.Double box, Point2D.Double start, Point2D.Double end) {
		draw(arc(box, start, end, Arc2D.OPEN), false);
	}

	public void chord(Rectangle2D.Double box, Point2D.Double start, Point2D.Double end) {
		draw(arc(box, start, end, Arc2D.CHORD), true);
	}

	public void pie(Rectangle2D.Double box, Point2D.Double start, Point2D.Double end) {
		draw(arc(box, start, end, Arc2D.PIE), true);
	}

	/** A line from the current position to the arc's start, then the arc. */
	public void arcTo(Rectangle2D.Double box, Point2D.Double start, Point2D.Double end) {
		Arc2D.Double a = arc(box, start, end, Arc2D.OPEN);
		// The current position moves to the arc's end.
		drawTo(a, a.getEndPoint());
	}

	/**
	 * A line from the current position to the start of the arc of the circle around
	 * (x, y), then the arc; angles in degrees, counterclockwise.
	 */
	public void angleArc(int x, int y, int radius, float startAngle, float sweepAngle) {
		// The sign of the sweep sets the direction; the arc direction setting is not used here.
		Arc2D.Double a = new Arc2D.Double(x - radius, y - radius, 2.0 * radius, 2.0 * radius, startAngle,
				sweepAngle, Arc2D.OPEN);
		drawTo(a, a.getEndPoint());
	}

	/** One device pixel in the colour. */
	public void setPixel(Point2D.Double point, Color color) {
		// A pixel is not recorded into an open path.
		if (g == null || pathOpen) {
			return;
		}
		Point2D p = target(point);
		// One device pixel at the output scale, but never smaller than a target pixel; only the x
		// scale is used.
		double size = Math.max(1, output().getScaleX());
		g.setPaintMode();
		g.setComposite(AlphaComposite.SrcOver);
		g.setColor(color);
		g.fill(new Rectangle2D.Double(p.getX(), p.getY(), size, size));
	}

	/** One device pixel in the pen's colour. */
	public void setPixel(Point2D.Double point) {
		setPixel(point, dc.pen.gdi.getColor());
	}

	// ---------------------------------------------------------------- paths

	public void beginPath() {
		// Any earlier unused path is discarded.
		path = new Path2D.Double();
		pathOpen = true;
		// The first "to" operation then moves to the current position before drawing.
		figureClosed = true;
	}

	public void endPath() {
		// The path stays for a later fill, stroke or clip, which uses it up.
		pathOpen = false;
	}

	public void closeFigure() {
		if (path != null && path.getCurrentPoint() != null) {
			path.closePath();
			figureClosed = true;
		}
	}

	/** Replaces the curves of the path by lines. */
	public void flattenPath() {
		if (path != null) {
			Path2D.Double flat = new Path2D.Double();
			// Flattened to within 0.25 target pixels.
			flat.append(path.getPathIterator(null, 0.25), false);
			path = flat;
		}
	}

	/** @return the path for a fill or a stroke, which uses it up. */
	private Path2D.Double takePath() {
		Path2D.Double p = path;
		path = null;
		pathOpen = false;
		if (p != null) {
			// The winding rule is the one in force at fill time, not when the path was built.
			p.setWindingRule(windingRule());
		}
		return p;
	}

	public void fillPath() {
		Path2D.Double p = takePath();
		if (p != null) {
			fill(p, dc.brush);
		}
	}

	public void strokePath() {
		Path2D.Double p = takePath();
		if (p != null) {
			stroke(p);
		}
	}

	/** Fills the path, then outlines it. */
	public void strokeAndFillPath() {
		Path2D.Double p = takePath();
		if (p != null) {
			fill(p, dc.brush);
			stroke(p);
		}
	}

	/** Combines the path with the clip region (RGN_AND 1, OR 2, XOR 3, DIFF 4, COPY 5). */
	public void selectClipPath(int mode) {
		Path2D.Double p = takePath();
		if (p != null) {
			combineClip(p, mode);
		}
	}

	// ---------------------------------------------------------------- clipping

	/** Combines a shape in target coordinates with the clip region. */
	private void combineClip(Shape s, int mode) {
		Area a = new Area(s);
		// Works on a copy, because the area may be shared with saved states.
		Area c = dc.clip == null ? null : new Area(dc.clip);
		switch (mode) {
		case RGN_AND:
			if (c != null) {
				a.intersect(c);
			}
			// With no clip, AND makes the shape itself the clip.
			c = a;
			break;
		case RGN_OR:
			if (c != null) {
				// With no clip everything is visible already, so OR leaves it with none.
				c.add(a);
			}
			break;
		case RGN_XOR:
		case RGN_DIFF:
			if (c == null) {
				// With no clip, XOR and DIFF start from the whole output.
				c = new Area(outputBounds());
			}
			if (mode == RGN_XOR) {
				c.exclusiveOr(a);
			} else {
				c.subtract(a);
			}
			break;
		case RGN_COPY:
			c = a;
			break;
		default:
			// An unknown mode leaves the clip unchanged.
			return;
		}
		dc.clip = c;
		restoreClip();
	}

	/**
	 * Applies the clip region to the graphics again: the caller's clip and the target rectangle,
	 * intersected with the region of the device context.
	 */
	public void restoreClip() {
		if (g != null) {
			// The device context's region is intersected with the base clip, so it never reaches
			// outside the target or the caller's clip.
			g.setClip(baseClip);
			if (dc.clip != null) {
				g.clip(dc.clip);
			}
		}
	}

	public void intersectClipRect(Rectangle2D.Double rect) {
		combineClip(transform().createTransformedShape(rect), RGN_AND);
	}

	public void excludeClipRect(Rectangle2D.Double rect) {
		combineClip(transform().createTransformedShape(rect), RGN_DIFF);
	}

	/** OFFSETCLIPRGN: moves the clip region by (dx, dy) logical units. */
	public void offsetClipRgn(int dx, int dy) {
		if (dc.clip != null) {
			// deltaTransform drops the translation, so only scale and rotation change the offset.
			Point2D d = transform().deltaTransform(new Point2D.Double(dx, dy), null);
			dc.clip = dc.clip.createTransformedArea(AffineTransform.getTranslateInstance(d.getX(), d.getY()));
			restoreClip();
		}
	}

	/** @return the rectangles of the region as one shape. */
	private static Path2D.Double region(RegionData data) {
		// Non-zero winding makes overlapping rectangles a union.
		Path2D.Double p = new Path2D.Double(Path2D.WIND_NON_ZERO);
		Rectangle[] rects = data == null ? null : data.getRectangles();
		if (rects != null) {
			for (Rectangle r : rects) {
				p.append(r, false);
			}
		}
		return p;
	}

	/**
	 * Combines the region, in device pixels, with the
	 * clip; an empty region with RGN_COPY removes the clip.
	 */
	public void extSelectClipRgn(int size, int mode, RegionData region) {
		Path2D.Double p = region(region);
		// An empty region clears the clip under RGN_COPY and is ignored under the other modes.
		if (p.getCurrentPoint() == null) {
			if (mode == RGN_COPY) {
				dc.clip = null;
				restoreClip();
			}
			return;
		}
		// The region is in device pixels, so only the output mapping applies.
		combineClip(output().createTransformedShape(p), mode);
	}

	/** SELECTCLIPREGION of a WMF: the canvas keeps no region objects, so it removes the clip. */
	public void selectClipRegion(int handle) {
		dc.clip = null;
		restoreClip();
	}

	/** Sets the handle of the brush that {@link #fillRegion} fills with. */
	public void setRegionBrush(int brushHandle) {
		this.regionBrushHandle = brushHandle;
	}

	/** Fills the region (in logical units) with the brush. */
	public void fillRegion(RegionData region) {
		Object o = object(regionBrushHandle);
		Shape s = transform().createTransformedShape(region(region));
		if (pathOpen) {
			path.append(s, false);
		} else {
			// Falls back to the selected brush when the handle names no brush.
			fill(s, o instanceof Brush ? (Brush) o : dc.brush);
		}
	}

	// ---------------------------------------------------------------- text

	/** EXTTEXTOUTA: the text in the ANSI code page of the selected font's charset. */
	public void extTextOut(int graphicsMode, float exScale, float eyScale, EmrText text, byte[] ansi,
			Rectangle2D.Double bounds) {
		drawText(text.getReference(), decode(ansi), text.getOptions(), text.getBounds());
	}

	public void extTextOutW(int graphicsMode, float exScale, float eyScale, EmrText text, String s,
			Rectangle2D.Double bounds) {
		drawText(text.getReference(), s, text.getOptions(), text.getBounds());
	}

	/** EXTTEXTOUT of a WMF: the text at (x, y), the rectangle for ETO_OPAQUE and ETO_CLIPPED. */
	public void extTextOut(int x, int y, byte[] text, int options, Rectangle2D.Double rect) {
		drawText(new Point2D.Double(x, y), decode(text), options, rect);
	}

	/** @return the ANSI text in the code page of the selected font's charset. */
	private String decode(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		String codePage = "windows-1252";
		int charset = dc.font.getCharset();
		for (int i = 0; i < CHARSETS.length; i++) {
			if (CHARSETS[i] == charset) {
				// The charsets are distinct, so at most one matches; an unknown charset keeps
				// windows-1252.
				codePage = CODE_PAGES[i];
			}
		}
		try {
			return new String(bytes, codePage);
		} catch (UnsupportedEncodingException e) {
			// ISO-8859-1 is always available in Java and maps each byte to one character.
			return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
		}
	}

	/**
	 * Draws text in the selected font and the text colour, placed by the text alignment, turned
	 * by the font's escapement, spaced by the character extra and the justification, over the
	 * background box when the background mode is OPAQUE.
	 */
	private void drawText(Point2D.Double reference, String s, int options, Rectangle2D rect) {
		if (g == null || pathOpen) {
			return;
		}
		AffineTransform t = transform();
		boolean updateCp = (dc.textAlign & TA_UPDATECP) != 0;
		// With TA_UPDATECP the text starts at the current position and the reference point is
		// ignored.
		Point2D origin = t.transform(updateCp ? dc.position : reference, null);
		g.setPaintMode();
		g.setComposite(AlphaComposite.SrcOver);
		// The opaque box is filled even when the text is empty.
		if ((options & ETO_OPAQUE) != 0 && rect != null) {
			g.setColor(dc.bkColor);
			g.fill(t.createTransformedShape(rect));
		}
		if (s == null || s.length() == 0) {
			return;
		}
		// A copy, so the text clip, rotation and scale do not reach the main graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			if ((options & ETO_CLIPPED) != 0 && rect != null) {
				g2.clip(t.createTransformedShape(rect));
			}
			GdiFont font = dc.font;
			font.applyTo(g2, this);
			// deviceFont must be derived at the current mapping for the size to match the target.
			g2.setFont(deviceFont);
			Point2D axis = t.deltaTransform(new Point2D.Double(1, 0), null);
			// A mirrored x axis is turned round so the text is not drawn upside down: an axis of
			// (-1, 0) gives angle 0.
			double angle = axis.getX() < 0 ? Math.atan2(-axis.getY(), -axis.getX()) : Math.atan2(axis.getY(), axis.getX());
			angle -= font.getAngle();
			// a mapping that stretches across more than down stretches the glyphs likewise
			double down = Math.hypot(t.getShearX(), t.getScaleY());
			// When logical x maps to 2 pixels and logical y to 1, the glyphs are stretched 2:1.
			double stretch = down == 0 ? 1 : Math.hypot(axis.getX(), axis.getY()) / down;
			g2.translate(origin.getX(), origin.getY());
			g2.rotate(angle);
			g2.scale(stretch, 1);
			FontRenderContext frc = g2.getFontRenderContext();
			GlyphVector glyphs = deviceFont.createGlyphVector(frc, s);
			// Spacing is scaled by the vertical scale; the g2 stretch then widens it the same way
			// as the glyphs.
			double width = space(glyphs, s, down);
			LineMetrics lm = deviceFont.getLineMetrics(s, frc);
			int align = dc.textAlign;
			// TA_CENTER (6) contains the TA_RIGHT bit (2), so centre is tested first: 6 gives
			// -width/2 and 2 gives -width.
			double x = (align & TA_CENTER) == TA_CENTER ? -width / 2 : (align & TA_CENTER) == TA_RIGHT ? -width : 0;
			// TA_BASELINE (24) contains TA_BOTTOM (8), so baseline is tested first. Top alignment
			// (0) shifts down by the ascent.
			double y = (align & TA_BASELINE) == TA_BASELINE ? 0
					: (align & TA_BASELINE) == TA_BOTTOM ? -lm.getDescent() : lm.getAscent();
			if (dc.bkMode == OPAQUE) {
				g2.setColor(dc.bkColor);
				g2.fill(new Rectangle2D.Double(x, y - lm.getAscent(), width, lm.getAscent() + lm.getDescent()));
			}
			g2.setColor(dc.textColor);
			g2.drawGlyphVector(glyphs, (float) x, (float) y);
			if (font.underline) {
				g2.fill(new Rectangle2D.Double(x, y + lm.getUnderlineOffset(), width, lm.getUnderlineThickness()));
			}
			if (font.strikeout) {
				g2.fill(new Rectangle2D.Double(x, y + lm.getStrikethroughOffset(), width, lm.getStrikethroughThickness()));
			}
			// Centred text leaves the current position where it was.
			if (updateCp && (align & TA_CENTER) != TA_CENTER) {
				// width is measured before g2's stretch, so the advance is multiplied by it.
				double advance = ((align & TA_CENTER) == TA_RIGHT ? -width : width) * stretch;
				Point2D end = new Point2D.Double(origin.getX() + advance * Math.cos(angle),
						origin.getY() + advance * Math.sin(angle));
				// Maps the text's end back to logical units for the new current position.
				Point2D logical = t.inverseTransform(end, null);
				dc.position = new Point2D.Double(logical.getX(), logical.getY());
			}
		} catch (NoninvertibleTransformException e) {
			// the current position stays where it was
		} finally {
			g2.dispose();
			// The justification holds for one output only. Early returns for no graphics, an open
			// path or empty text leave it set.
			dc.breakExtra = 0;
		}
	}

	/**
	 * Moves the glyphs apart by the character extra after every character and by the share of the
	 * justification after every space, both given in logical units and scaled by
	 * <code>scale</code> (the glyphs' own scale of logical units).
	 *
	 * @return the advance of the whole text
	 */
	private double space(GlyphVector glyphs, String s, double scale) {
		int n = glyphs.getNumGlyphs();
		int breaks = 0;
		for (int i = 0; i < s.length(); i++) {
			breaks += s.charAt(i) == ' ' ? 1 : 0;
		}
		double extra = dc.charExtra * scale;
		double perBreak = breaks > 0 ? dc.breakExtra * scale / breaks : 0;
		if (extra != 0 || perBreak != 0) {
			double shift = 0;
			// Position n is the end of the text, so it is shifted too and its x gives the total
			// advance.
			for (int i = 0; i <= n; i++) {
				Point2D p = glyphs.getGlyphPosition(i);
				glyphs.setGlyphPosition(i, new Point2D.Double(p.getX() + shift, p.getY()));
				if (i < n) {
					// The glyph's character index finds the space even when glyphs and characters
					// differ in count.
					shift += extra + (s.charAt(glyphs.getGlyphCharIndex(i)) == ' ' ? perBreak : 0);
				}
			}
		}
		return glyphs.getGlyphPosition(n).getX();
	}

	// ---------------------------------------------------------------- bitmaps

	/** STRETCHDIBITS; the source rectangle counts rows from the bottom of the (bottom-up) bitmap. */
	public void drawDib(int xDest, int yDest, int cxDest, int cyDest, int xSrc, int ySrc, int cxSrc, int cySrc,
			Image image, int rop) {
		BufferedImage src = toBuffered(image);
		// The bottom-up source row converts to a top-down one: height 100, ySrc 10 and cySrc 20
		// give top 70.
		int top = src == null ? ySrc : src.getHeight() - ySrc - cySrc;
		blit(src, xDest, yDest, cxDest, cyDest, xSrc, top, cxSrc, cySrc, rop);
	}

	/** STRETCHBLT with a bitmap. */
	public void stretchDib(int x, int y, int width, int height, int xSrc, int ySrc, int cxSrc, int cySrc,
			Image image, int rop) {
		blit(toBuffered(image), x, y, width, height, xSrc, ySrc, cxSrc, cySrc, rop);
	}

	/** STRETCHBLT without a bitmap: the raster operation of brush and destination on the rectangle. */
	public void stretchBlt(int x, int y, int width, int height, int xSrc, int ySrc, int cxSrc, int cySrc, int rop,
			Color bkColor) {
		blit(null, x, y, width, height, xSrc, ySrc, cxSrc, cySrc, rop);
	}

	/** BITBLT with a bitmap: the bitmap onto the rectangle. */
	public void stretchBlt(int x, int y, int width, int height, int rop, Color bkColor, Image image) {
		BufferedImage src = toBuffered(image);
		blit(src, x, y, width, height, 0, 0, src == null ? 0 : src.getWidth(), src == null ? 0 : src.getHeight(), rop);
	}

	/** BITBLT without a bitmap: the raster operation of brush and destination on the rectangle. */
	public void stretchBltWithoutBitmap(int x, int y, int width, int height, int rop, Color bkColor) {
		blit(null, x, y, width, height, 0, 0, 0, 0, rop);
	}

	private static BufferedImage toBuffered(Image image) {
		if (image == null || image instanceof BufferedImage) {
			return (BufferedImage) image;
		}
		// With forceRGB set, the pixels come as an int array in the default ARGB model, which the
		// cast below relies on.
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
		try {
			if (!grabber.grabPixels() || grabber.getWidth() <= 0 || grabber.getHeight() <= 0) {
				return null;
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag that grabPixels cleared when it threw.
			Thread.currentThread().interrupt();
			return null;
		}
		int w = grabber.getWidth();
		int h = grabber.getHeight();
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		b.setRGB(0, 0, w, h, (int[]) grabber.getPixels(), 0, w);
		return b;
	}

	/**
	 * Puts the source rectangle of the bitmap onto the destination rectangle (logical units) with
	 * the raster operation: SRCCOPY, PATCOPY, BLACKNESS and WHITENESS directly, every other ROP3
	 * by its function of pattern, source and destination where the target is an image; on other
	 * targets the operations that read the destination fall back to SRCCOPY.
	 */
	private void blit(BufferedImage src, int x, int y, int width, int height, int xSrc, int ySrc, int cxSrc,
			int cySrc, int rop) {
		if (g == null || pathOpen) {
			return;
		}
		// The ROP3 index is bits 16 to 23: 0x00CC0020 gives 0xCC.
		int code = (rop >>> 16) & 0xff;
		AffineTransform t = transform();
		Shape dest = t.createTransformedShape(box(x, y, x + width, y + height));
		// Compares the results for source 1 (mask 0xCC, shifted down) with those for source 0
		// (0x33). PATCOPY 0xF0 gives 0x30 on both sides, so it needs no source; SRCCOPY gives 0x33
		// and 0x00.
		boolean usesSource = ((code >> 2) & 0x33) != (code & 0x33);
		boolean targetIsImage = toImage || g.getDeviceConfiguration().getDevice().getType() == GraphicsDevice.TYPE_IMAGE_BUFFER;
		g.setPaintMode();
		g.setComposite(AlphaComposite.SrcOver);
		Paint pattern = dc.brush.paint();
		// DSTCOPY leaves the destination as it is.
		if (code == DSTCOPY) {
			return;
		}
		if (!usesSource) {
			if (code == BLACKNESS || code == WHITENESS) {
				g.setColor(code == BLACKNESS ? Color.BLACK : Color.WHITE);
			} else if (code == PATCOPY || !targetIsImage) {
				// DSTINVERT XORs with white; PATINVERT XORs with the brush colour, so only a solid
				// pattern is exact.
				if (code == DSTINVERT || code == PATINVERT) {
					g.setColor(code == DSTINVERT ? Color.WHITE : dc.brush.getColor());
					g.setXORMode(Color.BLACK);
				} else if (pattern == null) {
					return;
				} else {
					g.setPaint(pattern);
				}
			} else {
				g.setColor(Color.BLACK);
				// The fill colour only supplies alpha 255 so Rop does not skip the pixel; these
				// codes do not depend on the source.
				g.setComposite(new Rop(code, dc.brush.getColor().getRGB()));
			}
			g.fill(dest);
			return;
		}
		if (src == null || cxSrc == 0 || cySrc == 0) {
			return;
		}
		// A source rectangle outside the bitmap is replaced by the whole bitmap.
		if (xSrc < 0 || ySrc < 0 || xSrc + Math.abs(cxSrc) > src.getWidth() || ySrc + Math.abs(cySrc) > src.getHeight()) {
			xSrc = 0;
			ySrc = 0;
			cxSrc = src.getWidth();
			cySrc = src.getHeight();
		}
		// Negative source sizes are made positive for the subimage; their sign still flips the
		// image in the scale below.
		BufferedImage part = src.getSubimage(xSrc, ySrc, Math.abs(cxSrc), Math.abs(cySrc));
		t.translate(x, y);
		// Maps bitmap pixels onto logical units: width 200 over cxSrc 100 gives 2 units per pixel,
		// with the world and page mappings applied on top.
		t.scale(width / (double) cxSrc, height / (double) cySrc);
		if (code != SRCCOPY && targetIsImage) {
			g.setComposite(new Rop(code, dc.brush.getColor().getRGB()));
		}
		Object interpolation = dc.stretchMode == HALFTONE ? RenderingHints.VALUE_INTERPOLATION_BILINEAR
				: RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
		// component is the image observer; it is null when playing onto the own image.
		g.drawImage(part, t, component);
	}

	/**
	 * @return the ROP3 function <code>code</code> of pattern, source and destination, bit by bit:
	 * bit (p*4 + s*2 + d) of the code is the result for those bits.
	 */
	private static int rop3(int code, int p, int s, int d) {
		int r = 0;
		for (int i = 0; i < 8; i++) {
			if ((code >> i & 1) != 0) {
				// For SRCCOPY (0xCC), bits 2, 3, 6 and 7 are set, and their terms combine to
				// exactly s.
				r |= ((i & 4) != 0 ? p : ~p) & ((i & 2) != 0 ? s : ~s) & ((i & 1) != 0 ? d : ~d);
			}
		}
		return r;
	}

	// ---------------------------------------------------------------- render context

	/** @return the selected brush. */
	public GdiObject getCurrentBrush() {
		return dc.brush;
	}

	/** @return the length in logical units in target pixels at the current mapping. */
	public double scaleLength(double length) {
		// The square root of the determinant is the mean scale, and it is unaffected by rotation:
		// scales of 2 and 8 give 4.
		return length * Math.sqrt(Math.abs(transform().getDeterminant()));
	}

	/** Makes the Java font of the font at its height in target pixels. */
	public void selectFont(GdiFont font) {
		AffineTransform t = transform();
		// Scaled by the length of the vertical axis, so horizontal stretching does not change the
		// height.
		double height = font.getHeight() * Math.hypot(t.getShearX(), t.getScaleY());
		deviceFont = font.font.deriveFont((float) Math.max(height, 1));
	}

	/**
	 * Completes the stroke of the selected pen, which GdiPen set: a pen of width 0 and a cosmetic
	 * extended pen draw one pixel wide and no pen draws thinner; an extended pen, or a pen whose
	 * style has end cap and join bits, has its end cap, join and dashes (user dashes, or for a
	 * geometric pen dashes in proportion to its width).
	 */
	public void selectPen(GdiPen gdiPen) {
		Pen pen = dc.pen;
		// Only the selected pen's GdiPen completes the stroke; any other GdiPen is ignored.
		if (g == null || pen.gdi != gdiPen) {
			return;
		}
		boolean cosmetic = pen.width == 0 || (pen.extended && (pen.style & PS_GEOMETRIC) == 0);
		// A geometric pen is never thinner than one target pixel.
		float width = (float) (cosmetic ? 1 : Math.max(1, scaleLength(Math.abs(pen.width))));
		int line = gdiPen.getStyle();
		Stroke stroke;
		// A plain pen without cap or join bits takes GdiPen's own stroke.
		if (!pen.extended && (pen.style & 0xff00) == 0) {
			stroke = GdiPen.createStroke(line, width);
		} else {
			int[] caps = {BasicStroke.CAP_ROUND, BasicStroke.CAP_SQUARE, BasicStroke.CAP_BUTT};
			int[] joins = {BasicStroke.JOIN_ROUND, BasicStroke.JOIN_BEVEL, BasicStroke.JOIN_MITER};
			// Style bits 8 to 11 give the cap (0 round, 1 square, 2 flat) and bits 12 to 15 the
			// join (0 round, 1 bevel, 2 miter); larger values clamp to 2.
			int cap = caps[Math.min(2, (pen.style >> 8) & 0xf)];
			int join = joins[Math.min(2, (pen.style >> 12) & 0xf)];
			float[] dashes = null;
			if (pen.dashes != null) {
				dashes = new float[pen.dashes.length];
				for (int i = 0; i < dashes.length; i++) {
					// Cosmetic dashes stay in pixels; geometric ones scale with the mapping, and
					// none is shorter than 1.
					dashes[i] = (float) Math.max(1, cosmetic ? pen.dashes[i] : scaleLength(pen.dashes[i]));
				}
			} else if (!cosmetic && line >= 1 && line <= 4) {
				// Line styles 1 to 4 in multiples of the width: a width of 3 gives a dash pattern
				// of {9, 3}.
				float[][] patterns = {{3, 1}, {1, 1}, {3, 1, 1, 1}, {3, 1, 1, 1, 1, 1}};
				dashes = patterns[line - 1].clone();
				for (int i = 0; i < dashes.length; i++) {
					dashes[i] *= width;
				}
			}
			stroke = dashes != null ? new BasicStroke(width, cap, join, 10f, dashes, 0f)
					: GdiPen.createStrokeWithCapJoin(line, width, cap, join);
		}
		// Falls back to a plain stroke of the width when GdiPen returns none.
		g.setStroke(stroke != null ? stroke : new BasicStroke(width));
	}
}
