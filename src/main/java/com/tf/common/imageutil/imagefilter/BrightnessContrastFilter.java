/*
 * Adjusts brightness and contrast by building one 256-entry lookup table, shared by red, green and
 * blue, and mapping each channel of every pixel through it. Before the lookup, pixels near the
 * optional mask color get alpha 0, and grayscale replaces each channel with the luminance. After
 * the lookup, bitonal thresholds the luminance to pure black or white. With both values at 50,
 * neither flag set and no mask color, a straight copy is taken instead.
 */
package com.tf.common.imageutil.imagefilter;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class BrightnessContrastFilter extends AbstractImageFilter {
    private int brightness;
    private int contrast;
    private boolean bitonal = false;
    private boolean grayscale = false;
    private Color maskColor = null;
    
    /**
     * @param maskColor color around which pixels are made transparent, or null.
     * @param brightness value of a brightness percentage, between 0 and 100. 
     * @param contrast value of a contrast percentage, between 0 and 100. 
     * @param bitonal flag whether image color will be reset to level 2.
     * @param grayscale flag wheher image color will be reset to level 256.
     */
    public BrightnessContrastFilter(Color maskColor, int brightness, int contrast, boolean bitonal, boolean grayscale) {
        this.maskColor = maskColor;
    	this.brightness = brightness;
        // Contrast 100 would make the divisor of the stretch factor below zero, since 100 - (100 -
        // 50) * 2 = 0, so it is held at 99.
        if (contrast == 100) {
            contrast = 99;
        }
        this.contrast = contrast;
        this.bitonal = bitonal;
        this.grayscale = grayscale;
    }

    /**
     * @see java.awt.image.BufferedImageOp#filter(BufferedImage, BufferedImage)
     */
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        long start = System.currentTimeMillis();
        if (dest == null) {
            dest = createCompatibleDestImage(src, null); // null means not changing the colorModel
        }

        if (contrast == 50 && (brightness == 50) && !bitonal && !grayscale && this.maskColor == null) {
            int w = src.getWidth();
            int h = src.getHeight();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    dest.setRGB(x, y, src.getRGB(x, y));
                }
            }
            long stop = System.currentTimeMillis();
            System.out.println("time : "+(stop-start));
            return dest;
        }

        int bright = brightness;
        // Contrast away from 50 damps the brightness step: contrast 90 gives a scale of 6, so
        // brightness 80 becomes 50 + 3 * 6 = 68, while contrast 50 keeps the scale at 10 and the
        // brightness at 80; the values 0 and 100 pass through unchanged.
        double brightnessScale = 10-Math.abs(50-contrast)/10.0;
        if(bright == 100)
    		bright = 100;
    	else if(bright == 0)
    		bright = 0;
    	else
    		bright = (int)(50 + ((brightness-50)/10.0)*brightnessScale);
        
        int[] lookupR = new int[256];
        int[] lookupG = new int[256];
        int[] lookupB = new int[256];
        
        for (int i = 0; i < 256; i++) {
            lookupR[i] = -1;
            lookupG[i] = -1;
            lookupB[i] = -1;
        }
        
        
        // Maps 0..100 brightness to a rounded channel offset of roughly -255..255: bright 68 gives
        // 18 * 5.1 = 91.8, so an offset of 92.
        int offset = (int)((bright - 50) * 5.1 + 0.5);
        
        double xcontrast = 1.0;
        int contrastMargin = 0;
        
        // Above 50 the factor stretches and the margin is cut from each end; below 50 the factor
        // compresses and the margin is added back. Contrast 75 gives factor 2 and margin 63;
        // contrast 25 gives factor 0.5 and margin 63.
        if (contrast > 50) {
           xcontrast = 100.0 / (100.0 - (contrast - 50.0) * 2.0);
           contrastMargin = (int)((contrast - 50.0) * 2.55);
        }
        else {
           xcontrast = (100.0 - (50 - contrast) * 2.0) / 100.0;
           contrastMargin = (int)((50 - contrast) * 2.55);
        }
        
        for (int i = 0; i < 256; i++) {
            int c = i;
            // The order depends on the side: at or above 50 the offset is added and clamped before
            // the contrast step, below 50 the contrast step runs first and the offset is added
            // afterwards.
            if (contrast >= 50) {
                // Brightness
            	if(bright != 50){
                c += offset;
            	}
                if (c > 255) 
                    c = 255;
                if (c < 0) 
                    c = 0;
                
                // Contrast
                if (contrast != 50) {
                    if (contrast > 50) {
                        if (c < contrastMargin) {
                            c = 0;
                        }
                        else if ((contrastMargin <= c) && (c <= 255-contrastMargin)) {
                            // Stretches margin..255-margin onto 0..255: at contrast 75, channel
                            // 100 becomes 200 - 126 = 74.
                            c = (int) (c * xcontrast - contrastMargin * xcontrast);
                        }
                        else {
                            c = 255;
                        }
                    }
                    else {
                        if (c == 0) {
                            c = contrastMargin;
                        }
                        else if ((0 < c) && (c < 255)) {
                            // Compresses 0..255 into margin..255-margin: at contrast 25, channel
                            // 100 becomes 50 + 63 = 113.
                            c = (int) (c * xcontrast) + contrastMargin;
                        }
                        else {
                            c = 255 - contrastMargin;
                        }
                    }
                }
            }
            else {
                // Contrast
                if (contrast != 50) {
                    if (contrast > 50) {
                        if (c < contrastMargin) {
                            c = 0;
                        }
                        else if ((contrastMargin <= c) && (c <= 255-contrastMargin)) {
                            c = (int) (c * xcontrast - contrastMargin * xcontrast);
                        }
                        else {
                            c = 255;
                        }
                    }
                    else {
                        if (c == 0) {
                            c = contrastMargin;
                        }
                        else if ((0 < c) && (c < 255)) {
                            c = (int) (c * xcontrast) + contrastMargin;
                        }
                        else {
                            c = 255 - contrastMargin;
                        }
                    }
                }
                // Brightness
            	
                c += offset;
            }
            // This final clamp serves both paths: the stretch can overshoot (channel 192 at
            // contrast 75 gives 258), and the below-50 path adds the offset last.
            if (c > 255) 
                c = 255;
            if (c < 0) 
                c = 0;

            lookupR[i] = c;
            lookupG[i] = c;
            lookupB[i] = c;
        }
        // Contrast, Brightness 계산 끝////////////////////////////////////////////////////////////////////////////
        
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int rgb = src.getRGB(x, y);
                int alpha = (rgb >> 24) & 0xff;
                int red   = (rgb >> 16) & 0xff;
                int green = (rgb >> 8) & 0xff;
                int blue  = (rgb >> 0) & 0xff;
                
                //투명한 색 지정
                if(maskColor != null){
                	// A pixel is masked when its red is within 29 of the mask's red and its green
                	// and blue are within 9 of the mask's, all bounds strict; a mask red of 200
                	// covers red 171..229.
                	int pr = maskColor.getRed();
                	int pg = maskColor.getGreen();
                	int pb = maskColor.getBlue();
                	
                	if(red < pr +30 && red > pr -30 
            		&& green < pg + 10 && green > pg - 10 
            		&& blue < pb + 10 && blue > pb - 10 ){
                		alpha = 0;
                	}
                }
                
                if(grayscale){
                	// Luminance uses the weights 0.3, 0.59 and 0.11 and is rounded, and it is
                	// taken before the lookup so gray pixels still get the brightness and contrast
                	// change.
                	red = (int)(red * 0.3 + green * 0.59 + blue * 0.11 + 0.5);
                	green = red;
                	blue = red;
                }
                // These clamps keep every channel a valid table index from 0 to 255.
                if(red > 255) red = 255;
                if(green > 255) green = 255;
                if(blue > 255) blue = 255;
                if(red < 0) red = 0;
                if(green < 0) green = 0;
                if(blue < 0) blue = 0;
                
                // Contrast, Brightness 적용
                red = lookupR[red];
                green = lookupG[green];
                blue = lookupB[blue];
                // 저장
                if(bitonal){
	                // The threshold uses the adjusted channels: a luminance of 127 or more makes
	                // the pixel white, anything lower makes it black.
	                int luminance = (int)(red * 0.3 + green * 0.59 + blue * 0.11 + 0.5);
	                if(luminance >= 127){
	                	red = 255;
	                	green = 255;
	                	blue = 255;
	                }else{
	                	red = 0;
	                	green = 0;
	                	blue = 0;
	                }
                }
                // Alpha is the source pixel's unless the mask set it to 0.
                dest.setRGB(x, y, ((alpha&0xff)<<24)|((red&0xff)<<16)|((green&0xff)<<8)|((blue&0xff)<<0));
            }
        }
        return dest;
    }
}
