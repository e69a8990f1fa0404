package com.tf.common.imageutil.imagefilter;

import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * Base for filters that keep the source geometry: same size, identity point mapping. Subclasses
 * supply only filter.
 */
public abstract class AbstractImageFilter implements BufferedImageOp {
    
    public abstract BufferedImage filter(BufferedImage src, BufferedImage dst);

    /**
     * This default implementation creates an empty <code>BufferedImage</code>
     * of the same size as the source, using the given color model or,
     * if it is null, the color model of the source.
     * @param src image whose size (and color model, if none is given) is used.
     * @return a new compatible image.
     */
    public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel destCM) {
        if (destCM == null) {
            destCM = src.getColorModel();
        }
        // The raster always has the source's width and height, whichever colour model is used.
        WritableRaster wRaster = destCM.createCompatibleWritableRaster(src.getWidth(), src.getHeight());
        return new BufferedImage(destCM, wRaster, destCM.isAlphaPremultiplied(), null);
    }

    /**
     * This default implementation returns the bounding box of the specified 
     * <code>BufferedImage</code>.
     */
    public Rectangle2D getBounds2D(BufferedImage src) {
        // Bounds come from the source raster, including its origin.
        return src.getRaster().getBounds();
    }

    /**
     * This default implementation returns the same point as source.
     */
    public Point2D getPoint2D(Point2D srcPt, Point2D destPt) {
        // Reuses destPt when given, so callers may pass a point to avoid allocation. A new point
        // is a Point2D.Float, which stores float coordinates.
        if (destPt == null) {
            destPt = new Point2D.Float();
        }
        destPt.setLocation(srcPt.getX(), srcPt.getY());
        return destPt;
    }

    /**
     * This default implementation returns null 
     * because it requires nothing for the rendering.
     */
    public RenderingHints getRenderingHints() {
        return null;
    }

}
