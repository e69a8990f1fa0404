/*
 * Base class for readers that hold an encoded image byte array and hand out, measure and paint the
 * decoded image. Decoded pixels live in a CachedImage built around this reader. getImage, load,
 * release, getPixel and the painting methods all go through that cache, while subclasses supply
 * decode() and DPI values. Width and height are filled in lazily from the header and fall back to
 * the cache's own dimensions. Subclass decoders call shouldSubsample before getSubsampling,
 * because only that call sets the step that readSubsampled uses for images far larger than the
 * screen.
 */
package com.tf.common.imageutil.reader;

import com.tf.common.awt.ExtendedGraphics;
import com.tf.common.awt.ScreenUtil;
import com.tf.common.debug.DebugFlags;
import com.tf.common.filter.FilterGraphics;
import com.tf.common.imageutil.ImageConfig;
import com.tf.common.imageutil.ImageParams;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import javax.swing.SwingUtilities;

/**
 * Root level abstract class for the internal classes.
 * AbstractImageReader take an formatted byte array and work with that.
 */
public abstract class AbstractImageReader extends BaseImageReader
	implements ImageDecoder
{
	/**
	 * Holds the decoded image and is given this reader as both constructor arguments. getImage,
	 * load, release and the painting paths all delegate to it.
	 */
	private final CachedImage cache;
	/**
	 * Stays null until loadSize first runs and is never reset after that, so the first measurement
	 * sticks.
	 */
	Dimension size;
	
	/**
	 * Stays 1 unless shouldSubsample finds the image too large, and it is not reset when a later
	 * call returns false.
	 */
	int subsampling = 1;	
	
	/**
	 * Boolean(String) is true only for "true" in any letter case, so any other value of the
	 * property turns sampling off.
	 */
	static boolean samplingEnabled = new Boolean(System.getProperty(
			"tfo.image.pixel.sampling.enabled", "true")).booleanValue();
	static Dimension maxSize;
	static int baseRatio;
	
	static{
		// baseRatio and maxSize are set only when sampling is on, and shouldSubsample reads them
		// only under the same flag.
		if (samplingEnabled){
			// Integer(String) throws NumberFormatException on a non-numeric property value, which
			// makes class initialization fail.
			baseRatio = new Integer(System.getProperty(
					"tfo.image.pixel.sampling.baseratio", "3")).intValue();
						
			maxSize = ScreenUtil.getScreenSize();
		}
	}
	/**
	 * Constructs the image reader.
	 * @param data the image data
	 * @param fileType the image file type
	 */
	public AbstractImageReader(byte[] data, int fileType) {
		super(data, fileType);
		cache = new CachedImage(this, this);
		
	}
	
	/**
	 * Returns the image.
	 * @return the image
	 */
	public synchronized Image getImage() {
		return cache.getImage();
	}
	
	/**
	 * The header is tried first. An IOException is printed only under debug, and a null size from
	 * either cause falls back to the cache's width and height.
	 */
	private void loadSize() {
		if (size == null) {
			try {
				size = ImageLoaderUtil.getImageDimension(data);
			} catch (IOException e) {
				if (DebugFlags.enabled) {
					e.printStackTrace();
				}
			}
			if (size == null) {
				size = new Dimension(cache.getWidth(), cache.getHeight());
			}
		}
	}
	
	public int getWidth() {
		loadSize();
		return size.width;
	}
	
	public int getHeight() {
		loadSize();
		return size.height;
	}
	
	public int getPixel(int x, int y) {
		return ImageLoaderUtil.toArgbImage(cache.getImage()).getRGB(x, y);
	}
	
	public final synchronized void load() {
		cache.load();
	}
	
	public synchronized void release() {
		cache.release();
	}
	
	boolean shouldSubsample() {
		if (samplingEnabled){
			int w = getWidth();
			int h = getHeight();
		

			// Integer division counts whole screen widths and heights. For example, a 9000x3000
			// image on a 1920x1080 screen gives ratios 4 and 2; 4 > 3, so subsampling = round(4/3
			// + 0.5) = round(1.83) = 2, which reads about 4500x1500. An image must be at least
			// baseRatio+1 screens wide or tall to trigger this.
			int widthRatio = w/maxSize.width;
			int heightRatio = h/maxSize.height;
			if (widthRatio > baseRatio || heightRatio > baseRatio) {
				subsampling = Math.round((float)(widthRatio > heightRatio ? widthRatio : heightRatio)/baseRatio + 0.5f);
				return true;
			}
		}
		return false;
	}
	
	int getSubsampling()
	{
		return subsampling;
	}
	
    /**
     * Creates the toolkit image.
     * @return the toolkit image
     */
	Image createToolkitImage() {
		// Toolkit.createImage starts loading asynchronously, so the image is handed to
		// waitForImage with the configured load timeout before it is returned.
		Image img = Toolkit.getDefaultToolkit().createImage(data);
		ImageLoaderUtil.waitForImage(img, ImageConfig.getLoadTimeout());
		return img;
	}
	
    /**
     * Loads a buffered image using ImageIO.
     * @return the buffered image
     * @throws IOException an error occurred
     */
	BufferedImage readWithImageIO() throws IOException {
		ImageInputStream stream = null;
		BufferedImage img = null;
		ImageReader reader = null;
		try {
			InputStream in = new ByteArrayInputStream(data);
			stream = new MemoryCacheImageInputStream(in);
			// Only the first matching ImageIO reader is tried, and when there is none the method
			// throws instead of returning null.
			Iterator iter = ImageIO.getImageReaders(stream);
			if (!iter.hasNext()) {
				throw new IOException("No ImageIO reader for the data");
			}
			reader = (ImageReader) iter.next();
			if (reader != null) {
				reader.setInput(stream);
				img = reader.read(0);
			}
		} finally {
			// Cleanup runs even when reading throws. The reader is disposed before its stream is
			// closed, and failures here are caught and only printed under debug, so a read
			// exception still propagates.
			if (stream != null) {
				try {
					if (reader != null) {
						reader.dispose();
					}
					stream.close();
					stream = null;
					reader = null;
				} catch (Exception e2) {
					if (DebugFlags.enabled) {
						e2.printStackTrace();
					}
				}
			}
		}
		// Null only when the iterator yields a null reader.
		return img;
    }
    
    /**
     * Loads a buffered image using ImageIO with sampling
     * @return the buffered image
     * @throws IOException an error occurred
     */
	BufferedImage readSubsampled(int xSubsampling, int ySubsampling) throws IOException {
		ImageInputStream stream = null;
		BufferedImage img = null;
		ImageReader reader = null;
		try {
			InputStream in = new ByteArrayInputStream(data);
			stream = new MemoryCacheImageInputStream(in);
			Iterator iter = ImageIO.getImageReaders(stream);
			if (!iter.hasNext()) {
				throw new IOException("No ImageIO reader for the data");
			}
			reader = (ImageReader) iter.next();
			if (reader != null) {
				reader.setInput(stream);
				
				// Starting from the reader's default parameters leaves every read setting at its
				// default except the subsampling set below.
				ImageReadParam readParam = reader.getDefaultReadParam();
				
				if (DebugFlags.enabled) {
					System.out.println("[PixelImageManager].getSampling:"+xSubsampling+","+ySubsampling);
				}
				// Same step in both directions with no offset, so the result is about width/xSubsampling
				// by height/ySubsampling pixels.
				readParam.setSourceSubsampling(xSubsampling, ySubsampling, 0, 0);
				
				img = reader.read(0, readParam);
			}
		} finally {
			if (stream != null) {
				try {
					if (reader != null) {
						reader.dispose();
					}
					stream.close();			
					stream = null;
					reader = null;
				} catch (Exception e2) {
					if (DebugFlags.enabled) {
						e2.printStackTrace();
					}
				}
			}
		}
		return img;
    }
	
    public synchronized BufferedImage renderThumbnail(int width, int height, int transform,
    		ImageParams params, Component c) throws Throwable {
		// Unlike paintScaled, this forces scaling even for SCALE_DEFAULT, and it converts the
		// result to an ARGB BufferedImage.
		return ImageLoaderUtil.toArgbImage(scaleImage(
				getSourceImage(params), width, height, transform, true));
    }
    
    /**
     * With params, the cached image is transformed using the cache's width and height. Without
     * params, the cached image is used as is.
     */
    private Image getSourceImage(ImageParams params) {
    	if(params == null) {
    		return cache.getImage();
    	}
    	return ImageLoaderUtil.transformImage(cache.getImage(), params, 
    			cache.getWidth(), cache.getHeight());
    }
    
    
    private static final Image scaleImage(Image image, int width, int height,
    		int transform, boolean force) {
    	// When the sizes are equal, the image is left as it is. Shrinking in either dimension uses
    	// the caller's hint, and growing without any shrinking uses SCALE_DEFAULT. For example,
    	// 400x300 to 200x300 uses the hint, while 400x300 to 800x300 uses SCALE_DEFAULT.
    	if (transform == Image.SCALE_DEFAULT && !force) {
    		return image;
    	}
		int w = image.getWidth(null);
		int h = image.getHeight(null);
		if (width < w || height < h) {
			image = image.getScaledInstance(width, height, transform);
		}
		else if (width > w || height > h) {
			image = image.getScaledInstance(width, height, Image.SCALE_DEFAULT);
		}
		ImageLoaderUtil.waitForImage(image, ImageConfig.getLoadTimeout());
		return image;
    }
    
    public synchronized void paintScaled(Graphics g, int x, int y, int width, int height, 
    		ImageParams params, int transform, Component observer) throws Throwable {
    	if (width <= 0 || height <= 0) {
    		return;
    	}
		Graphics2D g2 = (Graphics2D) g;
		Image image;
		// Graphics that need the original image get the unscaled cached image, and drawImage
		// scales it into the target.
		if (isSpecialGraphics(g)) {
			image = cache.getImage();
		}
		else {
			image = scaleImage(getSourceImage(params), width, height, transform, false);
		}
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, 
							RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		
		Rectangle target = new Rectangle(x, y, width, height);
		Rectangle clip = g.getClipBounds();
		// The clipped path runs only when a clip partly overlaps the target and the target is
		// exactly the cache's size, so destination and source pixels match one to one. In every
		// other case the whole image is drawn scaled into the target.
		if (clip == null || clip.contains(target) || !clip.intersects(target)
				|| width != cache.getWidth() || height != cache.getHeight()) {
			g2.drawImage(image, x, y, width, height, observer);
		}
		else {
			// draw only the part of the unscaled image that lies inside the clip
			SwingUtilities.computeIntersection(clip.x, clip.y, clip.width, clip.height, target);
			// computeIntersection has narrowed target to the clip in place. For example, target
			// (10,10,100,100) and clip (0,0,50,50) give (10,10,40,40), so destination 10..50 maps
			// to source 0..40.
			int x1 = target.x;
			int y1 = target.y;
			int x2 = target.x + target.width;
			int y2 = target.y + target.height;
			g2.drawImage(image, x1, y1, x2, y2, x1 - x, y1 - y,
					x2 - x, y2 - y, observer);
		}
	}
    
    public synchronized void paintRegion(Graphics g, 
    		int x1, int y1, int x2, int y2, int sx1, int sy1, int sx2, int sy2,
    		Component observer) throws Throwable {
        ((Graphics2D) g).drawImage(cache.getImage(), x1, y1, x2, y2, sx1, sy1, sx2, sy2, observer);
    }
    
    private boolean isSpecialGraphics(Graphics g) {
    	if (g instanceof ExtendedGraphics && ((ExtendedGraphics) g).drawsOriginalImage()) {
    		return true;
    	}
    	if (g instanceof FilterGraphics) {
    		return true;
    	}
    	// Matching by class name recognises the iText PDF and Batik SVG graphics without needing
    	// those libraries on the classpath.
    	String className = g.getClass().getName();
    	
    	if (className.equals("com.lowagie.text.pdf.PdfGraphics2D")) {
    		return true;
    	}
    	if (className.equals("org.apache.batik.svggen.SVGGraphics2D")) {
    		return true;
    	}
    	return false;
    }
    
}
