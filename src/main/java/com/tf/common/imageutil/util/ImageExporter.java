package com.tf.common.imageutil.util;

import com.gif4j.light.GifEncoder;
import com.gif4j.light.GifFrame;
import com.gif4j.light.GifImage;
import com.tf.common.debug.DebugFlags;
import com.tf.common.imageutil.ImageFormats;
import com.tf.common.imageutil.bmp.BmpImage;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 *  Utility class to export an image to stream, file etc
 */
public class ImageExporter implements ImageFormats {
    
    /** Writes the image to a filepath.
     * @param image an image to be save.
     * @param path file path.
     * @param formatId format id.
     * @throws IOException IOException
     * @throws ImageExportException unspported format exported
     */
    public static void write(Image image, String path, int formatId) 
    throws IOException, ImageExportException, InterruptedException {
            
        write(image, new XFile(path), formatId);
    }
    
    /** Writes the image to an xfile.
     * @param image an image to be save.
     * @param xFile an xfile.
     * @param formatId format id.
     * @throws IOException IOException
     */
    public static void write(Image image, XFile xFile, int formatId) throws IOException, ImageExportException, InterruptedException {
        // The output stream is opened only after conversion, and closed whether or not the
        // image could be written.
        BufferedImage bf = toBufferedImage(image, formatId);
        OutputStream os = XFUtil.getOutputStream(xFile);
        try {
            writeImage(bf, os, formatId);
        } finally {
            os.close();
        }
    }    
    
    /** Writes the image to a stream.
     * @param os an OutputStream
     * @param formatId format id.
     * @throws IOException IOException
     */
    public static void write(Image image, OutputStream os, int formatId) throws IOException, ImageExportException, InterruptedException {
        BufferedImage bf = toBufferedImage(image, formatId);
        writeImage(bf, os, formatId);
    }

    
    /** Writes the image to a stream and closes the stream.
     * @param image image to be written to os.
     * @param os an OutputStream
     * @param formatId format id.
     * @throws IOException IOException
     * @throws ImageExportException unspported format exported
     */
    private static void writeImage(BufferedImage image, OutputStream os, int formatId) 
    throws IOException, ImageExportException, InterruptedException {
        String formatName = null;
        switch(formatId){
            
            case GIF:{
                GifImage gifImage = new GifImage();
                gifImage.addGifFrame(new GifFrame(image));
                GifEncoder.encode(gifImage, os);
                break;
            }
            
            case JPEG:
            case BMP:
            case PNG:{
                if(formatId == JPEG){
                    formatName = "jpeg";
                    // JPEG and BMP writers are given opaque RGB data, because alpha channels may
                    // not be supported by the ImageIO writers for these formats.
                    image = toRgb(image);
                } else if(formatId == PNG){
                    formatName = "png";
                } else if(formatId == BMP){
                    formatName = "bmp";
                    image = toRgb(image);
                }
                // ImageIO.write returns false when no writer exists for the format name; for BMP
                // the fallback writer is tried first.
                if(!ImageIO.write(image, formatName, os)){
                    try {                        
                        if(formatId == BMP){
                            new BmpImage(toRgb(image)).write(os);
                            break;
                        }
                    } catch(Exception ex){
                        if (DebugFlags.DEBUG) {
                            ex.printStackTrace();
                        }
                        throw new ImageExportException("BmpProdudcer doesn't support exporting");
                    }
                    
                    throw new ImageExportException("ImageIO doesn't support " + formatName);
                }
                
                break;
            }
            
            case DIB:
            case PICT_WITHOUT_HEADER:
            case PLACEHOLDER:
            {
                throw new ImageExportException("Inner type is not supported");
            }            
            default:
                throw new ImageExportException("This format is not supported");
        }
        // The stream is closed here on success; a caller's own stream is left open on an exception.
        os.close();
    }
    
    /** writes the image array as an animated GIF to a file.
     * @param apGifFrames array of images
     * @param filepath to save GIF image.
     * @throws IOException IOException
     */
    public static void writeAnimation(Image[] apGifFrames, String filepath) throws InterruptedException, IOException {
        XFile file = new XFile(filepath);        
        OutputStream os = XFUtil.getOutputStream(file);
        
        encodeAnimatedGif(apGifFrames, os, 100, 0);
    }
    
    /** writes the image array as an animated GIF to a file.
     * @param apGifFrames array of images
     * @param filepath to save GIF image.
     * @throws IOException IOException
     */
    public static void writeAnimation(Image[] apGifFrames, String filepath, int delayMS, int loop) throws InterruptedException, IOException {
        XFile file = new XFile(filepath);        
        OutputStream os = XFUtil.getOutputStream(file);
        
        encodeAnimatedGif(apGifFrames, os, delayMS, loop);
    }
    
    
    /** writes the image array as an animated GIF to an xfile.
     * @param apGifFrames array of images
     * @param xFile
     * @throws IOException IOException
     */
    public static void writeAnimation(Image[] apGifFrames, XFile xFile) throws InterruptedException, IOException {
        OutputStream os = XFUtil.getOutputStream(xFile);
        encodeAnimatedGif(apGifFrames, os, 100, 0);
    }
    
    /** writes the image array as an animated GIF to an xfile.
     * @param apGifFrames array of images
     * @param xFile
     * @throws IOException IOException
     */
    public static void writeAnimation(Image[] apGifFrames, XFile xFile, int delayMS, int loop) throws InterruptedException, IOException {
        OutputStream os = XFUtil.getOutputStream(xFile);
        encodeAnimatedGif(apGifFrames, os, delayMS, loop);
    }
    
    /** writes the image array as an animated GIF to a stream.
     * @param apGifFrames array of images
     * @param os an OutputStream
     * @throws IOException IOException
     */
    public static void writeAnimation(Image[] apGifFrames, OutputStream os) throws InterruptedException, IOException {
        encodeAnimatedGif(apGifFrames, os, 100, 0);
    }
    
    /** writes the image array as an animated GIF to a stream.
     * @param apGifFrames array of images
     * @param os an OutputStream
     * @throws IOException IOException
     */
    public static void writeAnimation(Image[] apGifFrames, OutputStream os, int delayMS, int loop) throws InterruptedException, IOException {
        encodeAnimatedGif(apGifFrames, os, delayMS, loop);
    }
    
    private static void encodeAnimatedGif(Image[] apGifFrames, OutputStream os, int delayMS, int loop) throws InterruptedException, IOException {
        // An empty frame array writes nothing and closes the stream.
        if(apGifFrames.length == 0) {
            os.close();
            return;
        }
        
        GifImage gifImage = new GifImage();

        // A delay of 100 ms or less keeps the encoder's default delay.
        if (delayMS > 100){
            gifImage.setDefaultDelay(delayMS);
        }
        // A negative loop value leaves the encoder's loop setting unchanged.
        if (loop >= 0){
            gifImage.setLoopNumber(loop);
        }
        
        for (int i = 0; i < apGifFrames.length; i++) {
            gifImage.addGifFrame(new GifFrame(apGifFrames[i]));
        } // end of for (int i = 0; i < apGifFrames.length; i++)

        try {
            GifEncoder.encode(gifImage, os);
        } finally {
            os.close();
        }
    }    
    
    // Replaces an image with alpha by an opaque RGB copy
    private static BufferedImage toRgb(BufferedImage in){
        
        // Only the four alpha-carrying types are converted; any other type is returned as it is.
        if ((in.getType() == BufferedImage.TYPE_4BYTE_ABGR)    
        ||(in.getType() == BufferedImage.TYPE_4BYTE_ABGR_PRE)
        ||(in.getType() == BufferedImage.TYPE_INT_ARGB)
        ||(in.getType() == BufferedImage.TYPE_INT_ARGB_PRE))     {
            BufferedImage rgb = new BufferedImage(
                 in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);

            Graphics2D g = rgb.createGraphics();
            // Transparent pixels come out black, the default for a new TYPE_INT_RGB image.
            g.drawImage(in, 0, 0, null);

            in = rgb;
        }
        return in;
    }
    
    private static BufferedImage toBufferedImage(Image image, int formatId){
        // A BufferedImage is returned as it is, regardless of format; toRgb later strips alpha for
        // JPEG and BMP.
        if(image instanceof BufferedImage) {
            return (BufferedImage)image;
        }

        BufferedImage bf = null;
        if (formatId == BMP || formatId == JPEG) {
            // getWidth and getHeight with a null observer return -1 while the image is still
            // loading, and the constructor then throws.
            bf = new BufferedImage(image.getWidth(null), 
                image.getHeight(null), BufferedImage.TYPE_INT_RGB);
        } else {
            bf = new BufferedImage(image.getWidth(null), 
                    image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        }
        Graphics2D g2d = bf.createGraphics();
        g2d.drawImage(image, 0, 0, null);    
        return bf;
    }
}
