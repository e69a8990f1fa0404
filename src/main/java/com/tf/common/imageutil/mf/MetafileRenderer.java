package com.tf.common.imageutil.mf;

import com.lowagie.text.pdf.PdfGraphics2D;
import com.tf.common.awt.GraphicsUtil;
import com.tf.common.debug.DebugFlags;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

/**
 * Abstract base for metafile renderers. A subclass fills records in parse(), and this class plays
 * them onto a GdiCanvas, either straight onto the target graphics or through a cached image.
 * Observers are notified once parsing ends without a stop().
 */
public abstract class MetafileRenderer extends Observable implements Runnable {

	/** 
	 * Represents the metafile records. 
	 */
	protected Vector records;

	/** 
	 * Whether to use cache. If this flag is true, an off-line image is cached. 
	 */
	protected boolean useCache = true;

	/** 
	 * Represents the default size. 
	 */
	protected Dimension size = new Dimension(100, 100);

	/** 
	 * Whether the anti-aliased is enabled. 
	 */
	protected boolean antialias;

	/** 
	 * Represents the background color. 
	 */
	protected Color background;

	/** 
	 * Represents the bound of the metafile. 
	 */
	protected Rectangle bounds = new Rectangle(100, 100);

	/** 
	 * Represents the image cache in order to draw selection without a playing. 
	 */
	protected BufferedImage cache;

	/** 
	 * Whether the anti-aliased is enabled when the image is cached. 
	 * Changing the "antialias" re-generates the image cache.
	 */
	protected boolean cachedAntialias = false;

	/**
	 * The interpreter of meta files. 
	 */
	protected GdiCanvas canvas;

	/**
	 * Represents the page size.
	 */
	protected Dimension pageSize;
	
	/**
	 * The data stream from which the metafile records are read.
	 */
	protected EmfDataStream reader;

	/**
	 * The thread that runs the parsing.
	 */
	protected Thread worker;
	
	/** 
	 * Running flag. 
	 */
	protected boolean running;

	/** 
	 * Stopping flag. 
	 */
	protected boolean stopped;

	/** 
	 * Completion flag. 
	 */
	protected boolean done;
	
	/**
	 * Indicate that need to render image to speed up drawing. 
	 */
	protected boolean needsCache = false;
	
	/**
	 * Constructor only invoked from constructors of subclasses.
	 */
	protected MetafileRenderer() {
	}	

	/**
	 * Initialize this renderer with the records parsed from the input stream.
	 * If <tt>threaded</tt> is <code>true</code>, the parsing is performed in a new thread.
	 * 
	 * @param is the input from the file
	 * @param threaded Whether the parsing should be spawned into a new thread,
	 * or performed immediately in the current thread.
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	protected MetafileRenderer(InputStream is, boolean threaded) throws IOException {
		// The stream is set before parsing begins, because run() may execute right here or on the
		// new thread.
		this.reader = new EmfDataStream(is);
		if (threaded) {
			startThread();
		} else {
			run();
		}
	}

	protected void open(InputStream is, boolean threaded) throws IOException {
		this.reader = new EmfDataStream(is);
		if (threaded) {
			startThread();
		} else {
			run();
		}
	}			

	/**
	 * Perform the actual parsing in a new thread.
	 */
	protected void startThread() {
		// stopped is cleared before the thread starts, so finish() on the worker is not skipped
		// because of an earlier stop().
		running = true;
		stopped = false;
		worker = new Thread(this);
		worker.start();
	}

	/**
	 * Parses the metafile and then marks the parsing as finished.
	 */
	public final void run() {
		// Each of these failures surfaces as EmfFormatException. finish() is then never reached,
		// so done stays false and observers are not notified.
		try {
			parse();
		} catch (OutOfMemoryError err) {
			throw new EmfFormatException("Out of memory :"+err.toString());
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			throw new EmfFormatException(npe.toString());
		} catch (IOException ioe) {
			throw new EmfFormatException(ioe.toString());
		} 
		// Reached only after parse() returns normally.
		finish();
	}

	/**
	 * Stops the parsing immediately by interrupting the worker thread.
	 */
	public final void stop() {
		// Setting stopped makes a later finish() from the worker return without setting done or
		// notifying observers.
		running = false;
		done = false;
		stopped = true;
		if(worker != null){
			try{
				if(worker.isAlive()){
					// Interrupting only sets the thread's flag. Parsing stops early only if it
					// blocks in an interruptible call or checks the flag.
					worker.interrupt();
				}
			}catch(Throwable err){
				err.printStackTrace();
			}
		}
	}

	/**
	 * Sets the completion flags and notifies the observers, unless stopped.
	 */
	protected void finish() {
		// A stopped parse keeps the flags and worker that stop() left, and no observer is told.
		if (stopped == true) {
			return;
		}

		running = false;
		done = true;
		setChanged();
		notifyObservers();
		// Cleared after notification, so a later stop() has no thread to interrupt.
		worker = null;
	}

	public abstract void parse() throws IOException;

	/**
	 * Plays the records on the shared {@link #records Vector}.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private synchronized void playRecords() {
		if (pageSize!=null) {
			canvas.setPageSize(pageSize.width, pageSize.height);
		}
		this.canvas.setBackground(this.background); 
		this.canvas.setAntialias(this.antialias);
		
		// After one or more consecutive clip records, the clip is restored before the next
		// non-clip record plays.
		boolean clipped = false;
		
		for(Iterator<MetafileRecord> iter = records.iterator(); iter.hasNext(); ){
			MetafileRecord record = iter.next();
			
			if (record instanceof ClipRecord) {
				clipped = true;
			} else if (clipped == true) {
				this.canvas.restoreClip();
				clipped = false;
			}
			try{
				this.playRecord(record, this.canvas);				
			} catch (RasterFormatException e){
				if(DebugFlags.DEBUG){
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Plays a given {@link MetafileRecord}. 
	 * @param record a {@link MetafileRecord} to play 
	 * @param canvas a {@link GdiCanvas} to which this method plays
	 */
	protected final void playRecord(MetafileRecord record, GdiCanvas canvas){
		if(record instanceof Drawable){
			if(DebugFlags.DEBUG){
				DebugFlags.log("[MetaFile].play(,) "+record); 
			}
		}
		record.play(canvas);
	}
	
	/**
	 * Paints this metafile to the input Graphics.
	 * <p>
	 * Note: Set clip <b>before</b> use this method because of synchronization.
	 * @param g The drawing graphics.
	 * @param r The target rectangle to draw.
	 * @param targetComponent The component on which the metafile is painted.
	 */
	private synchronized void paint(Graphics g, Rectangle r, Component targetComponent) {
		if (this.canvas != null) {
			this.canvas.flush();
		}

		//prints WMF onto a PDF file, caching would make the exported version which is a vector graphic an image
		if(GraphicsUtil.isPrinterGraphics(g) || !isAxisAligned(g) || g instanceof PdfGraphics2D) {
			this.useCache = false;
		}

		// Takes precedence over the check above. A non-translation transform combined with records
		// that need an image turns caching back on, even for printer or PDF graphics.
		if(!isAxisAligned(g) && needsCache){
			this.useCache = true;
		}
		
		// An empty or negative target draws nothing, but the cache flag above has already been
		// updated.
		if(r.width <= 0 || r.height <= 0){
			return;
		}
		
		//if can't use cache, re-plays the records on a canvas
		if (this.useCache == false) {
			// The viewport is the target rectangle and the window is the metafile bounds, so the
			// canvas maps bounds onto r.
			this.canvas.setViewport(r.x, r.y, r.width, r.height);
			this.canvas.setWindow(bounds.x, bounds.y, bounds.width, bounds.height);
			this.canvas.setTarget(targetComponent, (Graphics2D)g, r.width, r.height);
			this.playRecords();
		} else {
			this.renderToImage(r);
			// Drawn unscaled at r's origin, because the cache was rendered at r's size.
			g.drawImage(this.cache, r.x, r.y, null);
		}
	}
	
	/** 
	 * Renders the metafile to the off-line image.
	 * <p> 
	 */
	private final synchronized void renderToImage(Rectangle r) {
		// The image is rebuilt only when its size differs from r or antialias changed. A new
		// background alone reuses the old image.
		if( this.cache == null 
				|| this.cache.getWidth() != r.width 
				|| this.cache.getHeight() != r.height
				|| this.cachedAntialias != this.antialias) {
			this.canvas.setViewport(r.x, r.y, r.width, r.height);
			this.canvas.setWindow(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
			this.canvas.setImageSize(new Dimension(r.width, r.height));
			// Recorded before playing, so the next call compares against the setting this image
			// was built with.
			this.cachedAntialias = this.antialias;
			playRecords();
			this.cache = canvas.getImage();
		}
	}
	
	/**
	 * @param g a {@link Graphics} to paint
	 * @return whether the transform of the {@link Graphics} is at most a translation.
	 */
	public boolean isAxisAligned(Graphics g) {
		// The cast requires a Graphics2D; a plain Graphics throws ClassCastException.
		AffineTransform t = ((Graphics2D) g).getTransform();

		// Any bit besides TYPE_TRANSLATION (scale, flip, rotation, general) makes this false. The
		// identity transform has type 0 and passes.
		return (t.getType() & (~AffineTransform.TYPE_TRANSLATION))==0;
	}
	
	/** 
	 * <p> 
	 * Calling this method causes the metafile to be rendered to an
	 * off-line image. All subsequent incoming paints will be made from
	 * the off-line image.
	 * <p> 
	 */
	public final void render() {
		//re-init cache image
		this.renderToImage(getBounds());
	}
	
	/**
	 * Indicate that need render image to generate image for drawing. 
	 */
	public boolean requiresCache() {
		return needsCache;
	}
	
	/**
	 * Paints this metafile renderer directly onto the input graphics context
	 * at the selected location.
	 * <p>
	 * Note: Set clip <b>before</b> use this method because of synchronization.
	 * @param g The drawing graphics.
	 * @param x Starting x-coord.
	 * @param y Starting y-coord.
	 * @param width Width of target region.
	 * @param height Height of target region.
	 * @param targetComponent The component on which the metafile is painted.
	 */
	public final void paintAt(Graphics g, int x, int y, int width, int height, Component targetComponent) {
		paint(g, new Rectangle(x,y,width,height), targetComponent);
	}
	
	/**
	 * Sets the {@link #antialias antialias}.
	 * @param antialias whether the anti-aliased is enabled
	 */
	public final void setAntialias(boolean antialias) {
		this.antialias = antialias;
	}

	/**
	 * Sets the {@link #background background} for the canvas.
	 * @param color a java.awt {@link Color} to set background
	 */
	public final void setBackground(Color color) {
		this.background = color;
	}	

	/** 
	 * Sets the status of off-line rendering. If the flag is set to true, the cache image will be used.
	 */
	public final void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	/** 
	 * Gets the status of off-line rendering. If this method returns true, the cache image
	 * will be used. The not-use of the cache image indicate the  re-playing the records.
	 */
	public final boolean isUseCache() {
		return this.useCache;
	}
	
	/** 
	 * Flushes the resources of the canvas.
	 */
	public final void flush() {
		if (this.canvas != null) {
			this.canvas.flush();
		}
	}

	/**
	 * Gets the {@link #bounds bounds} of this metafile.
	 * @return the bounds of this metafile in pixels
	 */ 
	public final Rectangle getBounds() {
		return this.bounds;
	}
	
	/**
	 * Gets the current image buffered in the canvas. 
	 * <p> 
	 * @return the current image, or NULL if the off-line rendering is not used.
	 */
	public final Image getImage() {
		Image image = null;
		
		if (this.useCache == true && this.canvas != null) {
			image = this.canvas.getImage();
		}
		
		return image;
	}

}
