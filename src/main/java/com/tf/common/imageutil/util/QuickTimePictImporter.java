/*
 * Converts PICT bytes into an AWT Image through QuickTime for Java classes reached only by
 * reflection, so this code loads and runs without them. A static initializer looks up the session
 * class once per class load. Each constructor records the requested size and imports at once,
 * building a chain in which each constructor is found from the runtime class of the previous
 * object, from a handle around the bytes up to an image producer. getImage then returns the
 * result, which is null when QuickTime is absent or the import stops early.
 */
package com.tf.common.imageutil.util;

import com.tf.common.debug.DebugFlags;
import com.tf.common.imageutil.ImageConfig;
import com.tf.common.imageutil.reader.ImageLoaderUtil;
import com.tf.common.manager.ClassManager;
import com.tf.common.util.SystemUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This converts a PICT picture to an Image by using QuickTime for Java, accessed through reflection.
 */
public class QuickTimePictImporter {
    private static final int bufferSize = 512;
    /**
     * Set by importPicture; stays null when the import stops before the producer image is created.
     */
    private Image image;
    
    /**
     * @param picture PICT data
     * @param size size of the picture, or null to use the picture's display bounds
     */
    public QuickTimePictImporter(byte[] picture, Dimension size){
        if(DebugFlags.DEBUG)
            System.out.println("Import PICT using QuickTime for Java.");
        // size must be assigned before importPicture runs, because importPicture reads it to
        // choose the output dimensions.
        this.size = size;
        importPicture(picture);
    }
    
    /**
     * @param picture PICT data
     */
    public QuickTimePictImporter(byte[] picture){
        this(picture, null);
    }
    
    /********** Timer code for calculating performance ********/
    private static long lastTime = 0;    
    /**
     * Prints the milliseconds since the previous call, then resets the shared static start time.
     */
    private static void logTime(String msg){
        System.out.println(msg + " takes " + (System.currentTimeMillis()-lastTime)+" mili seconds");
        lastTime = System.currentTimeMillis();
    }
    
    Dimension size = null;
    
    private void importPicture(byte[] pictureBytes){
        try{
            System.out.println("Reflection importPicture ==========================");
            
            // The session is opened at most once per JVM, tracked by the static flag; without
            // QuickTime for Java the image stays null.
            if (qtSessionClass == null) {
                return;
            }
            // A null parameter-type array finds the no-argument open, and invoking it with a null
            // target calls it as a static method.
            Method openMethod = qtSessionClass.getMethod("open", null);
            
            if (quickTimeOpened == false){
                openMethod.invoke(null, null);
                quickTimeOpened = true;
            }
            
            Class handleClass = ClassManager.getInstance().getClassForName("quicktime.util.QTHandle");            
            // The handle constructor is found by the byte-array class. The data-reference
            // constructor below is found by the handle's superclass rather than by its own class.
            Constructor handleConstructor = handleClass.getConstructor(new Class[]{pictureBytes.getClass()});
            Object handle = handleConstructor.newInstance(new Object[]{pictureBytes});
            
            Class dataRefClass = ClassManager.getInstance().getClassForName("quicktime.std.movies.media.DataRef");
            Constructor dataRefConstructor = dataRefClass.getConstructor(new Class[]{handle.getClass().getSuperclass()});
            Object ref = dataRefConstructor.newInstance(new Object[]{handle});
            
            Class importerClass = ClassManager.getInstance().getClassForName("quicktime.std.image.GraphicsImporter");
            Constructor importerConstructor = importerClass.getConstructor(new Class[]{ref.getClass()});
            Object importer = importerConstructor.newInstance(new Object[]{ref});
            
            Class drawerClass = ClassManager.getInstance().getClassForName("quicktime.app.view.GraphicsImporterDrawer");
            Constructor drawerConstructor = drawerClass.getConstructor(new Class[]{importer.getClass()});
            Object drawer = drawerConstructor.newInstance(new Object[]{importer});
            
            Method boundsMethod = drawerClass.getMethod("getDisplayBounds", null);
            
            Class rectClass = ClassManager.getInstance().getClassForName("quicktime.qd.QDRect");
            rectClass.newInstance();
            
            // The display bounds are read by reflection, and their width and height come back
            // boxed, hence the Integer casts below.
            Object rect = boundsMethod.invoke(drawer, null);
            
            Method widthMethod = rectClass.getMethod("getWidth", null);
            Method heightMethod = rectClass.getMethod("getHeight", null);
            
            Object w = widthMethod.invoke(rect, null);
            Object h = heightMethod.invoke(rect, null);
            
            Constructor producerConstructor = null;
            
            Dimension dimen = null;
            // Without a requested size, the picture's own bounds are used; a given size is passed
            // to the producer instead.
            if(size == null){
                dimen = new Dimension( ((Integer)w).intValue(), ((Integer)h).intValue());
            } else {
                dimen = size;
            }
            
            Class producerClass = ClassManager.getInstance().getClassForName("quicktime.app.view.QTImageProducer");
            producerConstructor = producerClass.getConstructor(new Class[]{drawerClass, dimen.getClass()});
            Object producer = producerConstructor.newInstance(new Object[]{drawer, dimen});
            
            // The produced image may load lazily; when buffering is required it is loaded, then
            // drawn into a screen-compatible image of the same dimensions.
            image = Toolkit.getDefaultToolkit().createImage((ImageProducer)producer);
            // draw the produced image into a compatible buffered image
            if(SystemUtil.isImageBufferingRequired()){
                GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                GraphicsDevice gs = ge.getDefaultScreenDevice();
                GraphicsConfiguration gc = gs.getDefaultConfiguration();
                BufferedImage bufImg = gc.createCompatibleImage(dimen.width, dimen.height);
                // Waits up to the configured timeout for the produced image, so the draw below
                // copies loaded pixels. The buffered copy then replaces the field.
                ImageLoaderUtil.waitForImage(image, ImageConfig.getLoadTimeout());
                Graphics g = bufImg.getGraphics();
                g.drawImage(image, 0, 0, null);
                g.dispose();
                image = bufImg;
            }
            
        }catch (ClassNotFoundException e) {
                // Each caught failure is only printed, and image keeps its last assigned value. A
                // failure after createImage therefore leaves the unbuffered image in place.
                e.printStackTrace();
        } catch (InstantiationException e) {
                e.printStackTrace();
        } catch (NoSuchMethodException e) {
                e.printStackTrace();
        } catch (IllegalArgumentException e) {
                e.printStackTrace();
        } catch (IllegalAccessException e) {
                e.printStackTrace();
        } catch (InvocationTargetException e) {
                // An InvocationTargetException wraps an exception thrown inside a QuickTime call
                // and is reported as an incomplete installation instead of with a stack trace.
                System.out.println(">> QTPICTImporter Error : install QuickTime fully");
        } catch (SecurityException e) {
                e.printStackTrace();
        }
    }
    
    /**
     * Stays null when the class cannot be loaded; importPicture then imports nothing.
     */
    static Class qtSessionClass = null; // QTSession class, or null when QuickTime for Java is not available
    /**
     * Shared by all instances, so the session open runs only once for the whole class.
     */
    static boolean quickTimeOpened = false;
    static {
        try {
            // A missing class leaves qtSessionClass null, and every later import then returns at
            // once.
            qtSessionClass = ClassManager.getInstance().getClassForName("quicktime.QTSession");
        } catch (ClassNotFoundException e) {
            // QuickTime for Java is not available.
        }
    }
    
    /**
     * Returns the imported image, possibly a buffered copy, or null.
     */
    public Image getImage(){
        return image;
    }    
}
