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
    private Image image;
    
    /**
     * @param picture PICT data
     * @param size size of the picture, or null to use the picture's display bounds
     */
    public QuickTimePictImporter(byte[] picture, Dimension size){
        if(DebugFlags.DEBUG)
            System.out.println("Import PICT using QuickTime for Java.");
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
            Method qm = qtSessionClass.getMethod("open", null);
            
            if (quickTimeOpened == false){
                qm.invoke(null, null);
                quickTimeOpened = true;
            }
            
            Class qhcls = ClassManager.getInstance().getClassForName("quicktime.util.QTHandle");            
            // The QTHandle constructor is looked up by the runtime class of the byte array, so it
            // must take a byte[] parameter.
            Constructor qhcons = qhcls.getConstructor(new Class[]{pictureBytes.getClass()});
            Object qdr = qhcons.newInstance(new Object[]{pictureBytes});
            
            Class drcls = ClassManager.getInstance().getClassForName("quicktime.std.movies.media.DataRef");
            // DataRef is looked up with the handle's superclass as the parameter type, so the
            // constructor must be declared on that parent type, not on QTHandle itself.
            Constructor qdrcons = drcls.getConstructor(new Class[]{qdr.getClass().getSuperclass()});
            Object ref = qdrcons.newInstance(new Object[]{qdr});
            
            Class ccls = ClassManager.getInstance().getClassForName("quicktime.std.image.GraphicsImporter");
            Constructor gicons = ccls.getConstructor(new Class[]{ref.getClass()});
            Object gi = gicons.newInstance(new Object[]{ref});
            
            Class gidcls = ClassManager.getInstance().getClassForName("quicktime.app.view.GraphicsImporterDrawer");
            Constructor gidcons = gidcls.getConstructor(new Class[]{gi.getClass()});
            Object gid = gidcons.newInstance(new Object[]{gi});
            
            Method gieq = gidcls.getMethod("getDisplayBounds", null);
            
            Class rdcls = ClassManager.getInstance().getClassForName("quicktime.qd.QDRect");
            rdcls.newInstance();
            
            // The display bounds are read even when a size was given, because the width and height
            // are only used when size is null.
            Object rect = gieq.invoke(gid, null);
            
            Method wmet = rdcls.getMethod("getWidth", null);
            Method hmet = rdcls.getMethod("getHeight", null);
            
            Object w = wmet.invoke(rect, null);
            Object h = hmet.invoke(rect, null);
            
            Constructor iscons = null;
            
            Dimension dimen = null;
            if(size == null){
                // The reflected getters return boxed Integers, so the casts assume int-returning
                // getWidth and getHeight.
                dimen = new Dimension( ((Integer)w).intValue(), ((Integer)h).intValue());
            } else {
                dimen = size;
            }
            
            Class iscls = ClassManager.getInstance().getClassForName("quicktime.app.view.QTImageProducer");
            iscons = iscls.getConstructor(new Class[]{gidcls, dimen.getClass()});
            Object is = iscons.newInstance(new Object[]{gid, dimen});
            
            // The produced image may load lazily; when buffering is required it is loaded, then
            // drawn into a screen-compatible image of the same dimensions.
            image = Toolkit.getDefaultToolkit().createImage((ImageProducer)is);
            // draw the produced image into a compatible buffered image
            if(SystemUtil.isImageBufferingRequired()){
                GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                GraphicsDevice gs = ge.getDefaultScreenDevice();
                GraphicsConfiguration gc = gs.getDefaultConfiguration();
                BufferedImage bufImg = gc.createCompatibleImage(dimen.width, dimen.height);
                ImageLoaderUtil.waitForImage(image, ImageConfig.getLoadTimeout());
                Graphics g = bufImg.getGraphics();
                g.drawImage(image, 0, 0, null);
                g.dispose();
                image = bufImg;
            }
            
        }catch (ClassNotFoundException e) {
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
                // A failure inside a QuickTime call arrives wrapped in InvocationTargetException;
                // only a message is printed, and image stays null.
                System.out.println(">> QTPICTImporter Error : install QuickTime fully");
        } catch (SecurityException e) {
                e.printStackTrace();
        }
    }
    
    /**
     * Stays null when the class cannot be loaded; importPicture then imports nothing.
     */
    static Class qtSessionClass = null; // QTSession class, or null when QuickTime for Java is not available
    static boolean quickTimeOpened = false;
    static {
        try {
            qtSessionClass = ClassManager.getInstance().getClassForName("quicktime.QTSession");
        } catch (ClassNotFoundException e) {
            // QuickTime for Java is not available.
        }
    }
    
    /**
     * Returns null if the import failed.
     */
    public Image getImage(){
        return image;
    }    
}
