/*
 * Loads, measures and adjusts images and metafiles. transformImage converts an image to ARGB,
 * optionally crops it, then hands it to applyColorFilter. When the cache system property is on,
 * results are kept in two maps keyed by the source image's hashCode. getImageDimension reads width
 * and height straight from header bytes, picking a parser by checking PNG, GIF, BMP and JPEG
 * signatures in that order. loadMetafileFrom reads a classpath resource fully through readStream
 * into an EmfReader, and for an Applet it falls back to the applet's code base.
 */
package com.tf.common.imageutil.reader;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import com.tf.common.debug.DebugFlags;
import com.tf.common.imageutil.ImageParams;
import com.tf.common.imageutil.imagefilter.BrightnessContrastFilter;
import com.tf.common.imageutil.mf.EmfReader;
import com.tf.common.imageutil.mf.MetafileRenderer;
import com.tf.common.util.ResourceUtil;

public class ImageLoaderUtil {

    /**
     * Serves only as the component that each MediaTracker built in waitForImage is attached to.
     */
    private static Panel panel = new Panel();

    /**
     * Read once at class load, so changing the property later has no effect; any value other than
     * "true" (case ignored) leaves caching off.
     */
    private static boolean cacheEnabled = (new Boolean(System.getProperty("tfo.image.pixel.mixedop.cache.enabled", "false"))).booleanValue();
    private static HashMap imageCache = null;
    private static HashMap paramCache = null;
    static {
        if (cacheEnabled == true) {
            imageCache = new HashMap();
            paramCache = new HashMap();
        }
    }

    /**
     * Returns the stored result only when the params stored with the same hashCode key match the
     * requested ones; a mismatch evicts that entry and returns null, as does a miss.
     */
    static Image getCachedImage(Image inimage, ImageParams params) {
        if (cacheEnabled == false) {
            return null;
        }

        Image outimage = null;
        if (inimage != null && params != null) {
            Integer key = new Integer(inimage.hashCode());
            ImageParams p = (ImageParams)paramCache.get(key);
            if (p != null) {
                if (p.matches(params)) {
                    outimage = (Image)imageCache.get(key);
                } else {
                    removeCachedImage(inimage);
                }
            }
        }
        return outimage;
    }

    /**
     * Stores outimage under inimage's hashCode together with the params, which getCachedImage
     * later compares.
     */
    static void putCachedImage(Image inimage, Image outimage, ImageParams params) {
        if (cacheEnabled == false) {
            return;
        }
        Runtime runtime = Runtime.getRuntime();

        long total = runtime.maxMemory();
        // remain is the heap still usable: max heap minus the part currently in use.
        long remain = total - (runtime.totalMemory() - runtime.freeMemory());

        // Integer division: with max 1000 MB and 80 MB remaining, 1000/80 = 12 > 10, so both maps
        // are emptied and the new image is not stored; with 95 MB remaining, 1000/95 = 10 and
        // caching goes ahead.
        if (total / remain > 10) {
            if (DebugFlags.enabled) {
                System.out.println("[TFImageUtil] Clean up image cache:" + imageCache.size());
            }
            imageCache.clear();
            paramCache.clear();
            return;
        }

        if (inimage != null && outimage != null) {
            Integer key = new Integer(inimage.hashCode());
            if (DebugFlags.enabled) System.out.println("[TFImageUtil] put image:" + key);

            imageCache.put(key, outimage);
            paramCache.put(key, params);
        }
    }

    static void clearCache() {
        if (cacheEnabled == false) {
            return;
        } else {
            if (DebugFlags.enabled) System.out.println("[TFImageUtil] clearCache");
            imageCache.clear();
            paramCache.clear();
        }
    }

    /**
     * Drops both the result and its params so the two maps stay in step.
     */
    static void removeCachedImage(Image inimage) {
        if (cacheEnabled == false) {
            return;
        }
        if (inimage != null) {
            Integer key = new Integer(inimage.hashCode());
            if (DebugFlags.enabled) System.out.println("[TFImageUtil] remove image:" + key);
            imageCache.remove(key);
            paramCache.remove(key);
        }
    }


    /**
     * Draws at the image's own size without scaling; a larger image is clipped to w by h, and
     * pixels it doesn't cover stay zero, which is black in TYPE_INT_RGB.
     */
    public static Image drawToSize(Image image, int w, int h) {
        BufferedImage bm = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = bm.createGraphics();
        g.drawImage(image, 0, 0, null);
        return bm;
    }

    /**
     * An image that is already an INT_ARGB BufferedImage comes back as the same instance, so
     * changes to the result then reach the caller's image.
     */
    public static BufferedImage toArgbImage(Image originalImage) {
        if (originalImage instanceof BufferedImage &&
            ((BufferedImage)originalImage).getType() == BufferedImage.TYPE_INT_ARGB) {
            return (BufferedImage)originalImage;
        }

        // With a null observer these sizes are -1 until the image is loaded, and BufferedImage
        // rejects sizes below 1, so the image must be loaded first, for example with waitForImage.
        int w = originalImage.getWidth(null);
        int h = originalImage.getHeight(null);

        BufferedImage bm = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = bm.createGraphics();
        g.drawImage(originalImage, 0, 0, null);
        return bm;
    }

    /**
     * Loads the bundled unknown.gif resource through ResourceUtil.
     */
    public static Image getUnknownImage() {
        return ResourceUtil.loadImage("com/tf/common/imageutil/images/unknown.gif");
    }

    /**
     * Loads the bundled unknown.emf resource; returns null when it can't be found or read.
     */
    public static MetafileRenderer getUnknownMetafile() {
        return loadMetafile("com/tf/common/imageutil/images/unknown.emf");
    }

    /**
     * If the timeout is over, this method will not keep waiting. But the process will
     * continue.
     * @param timeout The time to wait for the image is loaded in milliseconds.
     */
    public static void waitForImage(Image image, int timeout) {
        // A negative timeout skips waiting altogether.
        if (timeout < 0) return;
        try {
            MediaTracker tracker = new MediaTracker(panel);
            tracker.addImage(image, 1);
            tracker.waitForID(1, timeout);
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
    }

    public static BufferedImage applyColorFilter(final BufferedImage image, ImageParams params) {

        if (image == null) {
            return null;
        }
        Color maskColor = params.getMaskColor();
        int bright = params.getBrightness();
        int contrast = params.getContrast();
        boolean gray = params.isGrayscale();
        boolean monochrome = params.isMonochrome();

        // Brightness 50 and contrast 50 with no mask, grayscale or monochrome leave the image
        // alone and return the same instance; any other setting runs the filter.
        if (maskColor != null || bright != 50 || contrast != 50 || gray || monochrome) {
            BrightnessContrastFilter filter = new BrightnessContrastFilter(maskColor, bright, contrast, monochrome, gray);
            // Filters into a new image, so the caller's BufferedImage stays as it is.
            return filter.filter(image, null);
        }
        return image;
    }

    public static Image transformImage(Image image, ImageParams params, int width, int height) {
        Image timg = null;
        // The target size is written into the caller's params before lookup, so the params object
        // passed in is changed even on a cache hit.
        if (cacheEnabled == true) {
            params.setWidth(width);
            params.setHeight(height);

            timg = ImageLoaderUtil.getCachedImage(image, params);
        }

        if (timg == null) {
            BufferedImage bimg = ImageLoaderUtil.toArgbImage(image);

            // Crop values are fractions of the target size; the defaults 0, 0, 1, 1 mean no crop,
            // and then the image keeps its own size rather than width by height.
            if (params.getCropLeft() != 0.0 || params.getCropTop() != 0.0 || params.getCropRight() != 1.0 || params.getCropBottom() != 1.0) {
                int x1 = (int)(params.getCropLeft() * width);
                int y1 = (int)(params.getCropTop() * height);
                int x2 = (int)(params.getCropRight() * width);
                int y2 = (int)(params.getCropBottom() * height);
                // Example: width 200, cropLeft 0.25, cropRight 0.75 gives x1 50 and x2 150, so a
                // 100-pixel-wide canvas.
                BufferedImage cropped = new BufferedImage(x2 - x1, y2 - y1, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = cropped.createGraphics();
                // The source is stretched to width by height and shifted by -x1, -y1, so only the
                // chosen window lands on the canvas.
                g.drawImage(bimg, -x1, -y1, width, height, null);
                bimg = cropped;
            }
            timg = ImageLoaderUtil.applyColorFilter(bimg, params);
            if (cacheEnabled == true) {
                // The original image, not the ARGB copy, is the key, matching the lookup above.
                ImageLoaderUtil.putCachedImage(image, timg, params);
            }
        }
        return timg;
    }

    /**
     * Colour filtering only: no crop and no cache.
     */
    public static Image applyParams(BufferedImage image, ImageParams params) {
        return ImageLoaderUtil.applyColorFilter(image, params);
    }

    /*****************************************************************************
     *   STATIC METHODS
     ****************************************************************************/

    public static int readIntLe(byte[] buf, int index) {
        // Little-endian: bytes 01 02 03 04 give 0x04030201; masking with 0xff stops negative bytes
        // from sign-extending into the higher bits.
        return ((buf[index+3] & 0xff) << 24) | ((buf[index+2] & 0xff) << 16) | ((buf[index+1] & 0xff) << 8) | ((buf[index] & 0xff));
    }

    /**
     * Big-endian: bytes 01 02 03 04 give 0x01020304.
     */
    public static int readIntBe(byte[] buf, int index) {
        return ((buf[index] & 0xff) << 24) | ((buf[index+1] & 0xff) << 16) | ((buf[index+2] & 0xff) << 8) | ((buf[index+3] & 0xff));
    }

    public static byte[] gunzip(byte[] zipped) throws IOException {
        return gunzipSized(zipped, -1);
    }

    /**
     * A length of -1 decompresses the whole stream in 1024-byte chunks; any other value reads at
     * most that many bytes.
     */
    public static byte[] gunzipSized(byte[] zipped, int length) throws IOException {
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(zipped));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] ary = new byte[1024];
        int c = 0;
        if (length == -1) {
            while ((c = gis.read(ary)) != -1) {
                baos.write(ary, 0, c);
            }
        } else {
            // With an explicit length at most that many bytes are read, fewer if the data ends.
            ary = new byte[length];
            baos.write(ary, 0, gis.readNBytes(ary, 0, length));
        }
        gis.close();
        baos.close();
        return baos.toByteArray();
    }

    /**
     * Needs at least three bytes; shorter arrays throw ArrayIndexOutOfBoundsException.
     */
    public static boolean isGif(byte[] b) {
        if (b[0] == 71 && b[1] == 73 && b[2] == 70) {
            return true;
        }
        return false;
    }

    public static boolean isPng(byte[] b) {
        if (b[0] == -119 && b[1] == 80 && b[2] == 78 && b[3] == 71 &&
            b[4] == 13 && b[5] == 10 && b[6] == 26 && b[7] == 10) {
            return true;
        }
        return false;
    }

    public static boolean isBmp(byte[] b) {
        if (b[0] == 66 && b[1] == 77) {
            return true;
        }
        return false;
    }

    public static boolean isJpeg(byte[] b) {
        // Bytes are masked before comparing with 255 and 216, because a signed byte would
        // otherwise hold a negative value.
        if ((b[0] & 0xff) == 255 && (b[1] & 0xff) == 216) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for null input; isPng is tried first and reads eight bytes, so any array
     * shorter than that throws ArrayIndexOutOfBoundsException before the other checks run.
     */
    public static Dimension getImageDimension(byte[] b) throws IOException {
        Dimension dim = null;
        if (b == null) {
            return dim;
        }

        if (isPng(b)) {
            dim = getPngDimension(b);
        } else if (isGif(b)) {
            dim = getGifDimension(b);
        } else if (isBmp(b)) {
            dim = getBmpDimension(b);
        } else if (isJpeg(b)) {
            dim = getJpegDimension(b);
        } else {
            throw new IOException("Not supported image header!");
        }

        return dim;
    }

    /**
     * Walks marker segments from offset 2; if no matching marker is found, or a segment length is
     * below 2, the result is 0 by 0.
     */
    private static Dimension getJpegDimension(byte[] b) throws IOException {
        byte bj = 0;
        int h = 0;
        int w = 0;
        int bLen = b.length;
        for (int i = 2; i < bLen; i++) {
            // Skips to the next 0xff byte, then past any run of 0xff bytes, leaving the marker
            // code in bj and i on the byte after it.
            while ((bj & 0xff) != 0xff) {
                bj = b[i++];
            }
            while ((bj & 0xff) == 0xff) {
                bj = b[i++];
            }
            // Markers 0xc0 to 0xcf other than 0xc4 and 0xcc hold the size: height big-endian at
            // i+3 and i+4, width at i+5 and i+6.
            if (((bj & 0xff) >= 0xc0) && ((bj & 0xff) <= 0xcf) && ((bj & 0xff) != 0xc4) && ((bj & 0xff) != 0xcc)) {
                int ch1 = b[i + 3] & 0xFF;
                int ch2 = b[i + 4] & 0xFF;
                if ((ch1 | ch2) < 0) {
                    throw new EOFException();
                }
                h = (ch1 << 8) + (ch2 << 0);
                h &= 0xFFFF;
                ch1 = b[i + 5] & 0xFF;
                ch2 = b[i + 6] & 0xFF;
                if ((ch1 | ch2) < 0) {
                    throw new EOFException();
                }
                w = (ch1 << 8) + (ch2 << 0);
                w &= 0xFFFF;

                break;
            } else {
                int ch1 = b[i] & 0xFF;
                int ch2 = b[i + 1] & 0xFF;
                if ((ch1 | ch2) < 0) {
                    throw new EOFException();
                }
                // A segment's length counts its own two length bytes, so i + len lands on the 0xff
                // that starts the next marker.
                int len = (ch1 << 8) + (ch2 << 0);
                len &= 0xFFFF;
                if (len < 2) {
                    break;
                }
                i += len;
                bj = b[i];
            }
        }
        return new Dimension(w, h);
    }

    /**
     * The file size and data offset are read but only the header size decides the result; width
     * and height start at offset 18.
     */
    private static Dimension getBmpDimension(byte[] b) throws IOException {
        int ch1 = b[2] & 0xFF;
        int ch2 = b[3] & 0xFF;
        int ch3 = b[4] & 0xFF;
        int ch4 = b[5] & 0xFF;
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        // The int sum is sign-extended to long and masking with ~0L keeps all bits, so a size of
        // 2^31 or more stays negative here, unlike offset and headerSize, which are masked to 32
        // bits.
        long size = ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
        size &= ~0L;

	    ch1 = b[10] & 0xFF;
	    ch2 = b[11] & 0xFF;
	    ch3 = b[12] & 0xFF;
	    ch4 = b[13] & 0xFF;
	    if ((ch1 | ch2 | ch3 | ch4) < 0) {
	        throw new EOFException();
	    }
	    long offset = ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
	    offset &= 0xFFFFFFFFL;

	    ch1 = b[14] & 0xFF;
	    ch2 = b[15] & 0xFF;
	    ch3 = b[16] & 0xFF;
	    ch4 = b[17] & 0xFF;
	    if ((ch1 | ch2 | ch3 | ch4) < 0) {
	        throw new EOFException();
	    }
	    long headerSize = ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
	    headerSize &= 0xFFFFFFFFL;

	    int width = 0;
	    int height = 0;

	    // A 12-byte header is the old core format whose width and height are 16-bit, low byte first;
	    // they are narrowed to short, so values of 0x8000 and above become negative.
	    if (headerSize == 12) {
	        ch1 = b[18] & 0xFF;
	        ch2 = b[19] & 0xFF;
	        if ((ch1 | ch2) < 0) {
	            throw new EOFException();
	        }
	        // Example: bytes 0x20 0x03 give 0x0320, i.e. 800.
	        width = ((ch2 << 8) + (ch1 << 0));
	        width = (short)width;

	        ch1 = b[20] & 0xFF;
	        ch2 = b[21] & 0xFF;
	        if ((ch1 | ch2) < 0) {
	            throw new EOFException();
	        }
	        height = ((ch2 << 8) + (ch1 << 0));
	        height = (short)height;
	    } else {
	        ch1 = b[18] & 0xFF;
	        ch2 = b[19] & 0xFF;
	        ch3 = b[20] & 0xFF;
	        ch4 = b[21] & 0xFF;
	        if ((ch1 | ch2 | ch3 | ch4) < 0) {
	            throw new EOFException();
	        }
	        // Read as a signed 32-bit little-endian value, with no masking.
	        width = ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));

	        ch1 = b[22] & 0xFF;
	        ch2 = b[23] & 0xFF;
	        ch3 = b[24] & 0xFF;
	        ch4 = b[25] & 0xFF;
	        if ((ch1 | ch2 | ch3 | ch4) < 0) {
	            throw new EOFException();
	        }
	        // In the larger header height is signed; a negative value marks top-down rows.
	        height = Math.abs((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
	    }

	    return new Dimension(width, height);
    }

    /**
     * Width and height are 16-bit little-endian at offsets 6 and 8; bytes 0x40 0x01 give 320.
     */
    private static Dimension getGifDimension(byte[] b) throws IOException {
        int ch1 = b[6] & 0xFF;
        int ch2 = b[7] & 0xFF;
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        int width = ((ch2 << 8) + (ch1 << 0));
        width &= 0xFFFF;

        ch1 = b[8] & 0xFF;
        ch2 = b[9] & 0xFF;
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        int height = ((ch2 << 8) + (ch1 << 0));
        height &= 0xFFFF;

        return new Dimension(width, height);
    }

    /**
     * Reads the first chunk after the 8-byte signature: its big-endian length must be 13 and its
     * type must equal the constant below, else IOException; width and height follow as big-endian
     * ints at offsets 16 and 20.
     */
    private static Dimension getPngDimension(byte[] b) throws IOException {
        int ch1 = b[8] & 0xFF;
        int ch2 = b[9] & 0xFF;
        int ch3 = b[10] & 0xFF;
        int ch4 = b[11] & 0xFF;
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        int length = ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
        if (length != 13) {
            throw new IOException("Bad length for IHDR chunk!");
        }

        ch1 = b[12] & 0xFF;
        ch2 = b[13] & 0xFF;
        ch3 = b[14] & 0xFF;
        ch4 = b[15] & 0xFF;
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        int type = ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
        if (type != 1229472850) {
            throw new IOException("Bad type for IHDR chunk!");
        }

        ch1 = b[16] & 0xFF;
        ch2 = b[17] & 0xFF;
        ch3 = b[18] & 0xFF;
        ch4 = b[19] & 0xFF;
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        int width = ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));

        ch1 = b[20] & 0xFF;
        ch2 = b[21] & 0xFF;
        ch3 = b[22] & 0xFF;
        ch4 = b[23] & 0xFF;
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        int height = ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));

        return new Dimension(width, height);
    }

    // The method is used to get the bytes from the source.

    private static byte[] readStream(InputStream source) {
        BufferedInputStream bis = null;
        ByteArrayOutputStream ba = null;
        try {
            bis = new BufferedInputStream(source);
            ba = new ByteArrayOutputStream(1024);

            byte[] buf = new byte[1024];
            int count;
            while ((count = bis.read(buf, 0, 1024)) > -1) {
                ba.write(buf, 0, count);
            }
            return ba.toByteArray();
        } catch (IOException e) {
            System.err.println(e.toString());
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {}
            try {
                if (ba != null) {
                    ba.close();
                }
            } catch (Exception e) {}
        }
        return null;
    }

    public static MetafileRenderer loadMetafile(String path) {
        // Resolved through this class's loader: Panel's class lies in a named module, whose
        // getResourceAsStream finds only that module's own resources.
        return loadMetafileFrom(path, ImageLoaderUtil.class);
    }

    public static MetafileRenderer loadMetafileFrom(String path, Object from) {
        EmfReader reader = null;

        // A path without a leading slash gets one and has backslashes turned into slashes, e.g.
        // "images\\a.emf" becomes "/images/a.emf"; a path that already starts with "/" is used as
        // given.
        String resourcePath = path.startsWith("/") ? path : "/" + path.replace('\\', '/');

        byte b[] = null;
        InputStream source = null;
        // A Class resolves resources itself; any other object uses its runtime class, so its
        // loader and package decide how the path resolves.
        if (from instanceof Class) {
            source = ((Class)from).getResourceAsStream(resourcePath);
        } else {
            source = from.getClass().getResourceAsStream(resourcePath);
        }
        if (source != null) {
            b = readStream(source);
        }

        try {
            if (b != null) {
                // A null reader after this step, from a missing resource, a read error or a parse
                // error, is what triggers the applet fallback.
                reader = new EmfReader(new ByteArrayInputStream(b), false);
            }
        } catch (IOException x) {
            x.printStackTrace();
        }

        // under the applet environment, use CodeBase to find the file.
        if (reader == null && from instanceof Applet) {
            Applet mainApplet = ((Applet)from);
            URL codeBase = mainApplet.getCodeBase();

            try {
                // The applet fallback resolves the path against the code base and opens that URL.
                URL locationURL = new URL(codeBase, path);
                InputStream is = locationURL.openStream();
                byte[] content = readStream(is);
                reader = new EmfReader(new ByteArrayInputStream(content), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Null when every route failed; callers must check.
        return reader;
    }

}
