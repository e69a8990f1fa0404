/*
 * Shifts each pixel's HSB brightness by (level - 50) / 50, clamped to 0..1, keeping hue,
 * saturation and alpha. At level 50 the image is copied in one bulk transfer.
 */
package com.tf.common.imageutil.imagefilter;

import com.tf.common.awt.ColorUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class BrightnessFilter extends AbstractImageFilter {
    private int level;
    
    /**
     * @param level brightness level; 50 leaves the image unchanged. 
     */
    public BrightnessFilter(int level) {
        this.level = level;
    }

    /**
     * @see java.awt.image.BufferedImageOp#filter(BufferedImage, BufferedImage)
     */
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        if (dest == null) {
            dest = createCompatibleDestImage(src, null); // null means not changing the colorModel
        }

        if (level != 50) {
            float lBrightness = 0.0f;
            if (this.level > 50) {
                // Level 75 adds 0.5 to the brightness; level 0 subtracts 1, which drives every
                // pixel's brightness to 0.
                lBrightness = (level - 50) / (float)50;
            } else if (level < 50) {
                lBrightness = -(50 - level) / (float)50;
            }

            int iWidth = src.getWidth();
            int iHeight = src.getHeight();
            float[] hsbVals = new float[3];
            int alpha;
            Color color;
            for (int y = 0; y < iHeight; y++) {
                for (int x = 0; x < iWidth; x++) {
                    // src pixels
                    int rgb = src.getRGB(x, y);
                    // new Color(rgb) ignores the alpha byte, so alpha is kept here and applied
                    // again as a 0..1 fraction when the pixel is written.
                    alpha = (rgb >> 24) & 0xff;
                    color = new Color(rgb);
                    Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsbVals);
                    hsbVals[2] += lBrightness;
                    if (hsbVals[2] < 0) {
                        hsbVals[2] = 0;
                    } else if (hsbVals[2] > 1) {
                        hsbVals[2] = 1;
                    }
                    // The three returned values go to Color's float constructor as red, green and
                    // blue, together with the alpha fraction.
                    float[] cs = ColorUtils.hsbToRgb(hsbVals[0], hsbVals[1], hsbVals[2]);
                    dest.setRGB(x, y, new Color(cs[0], cs[1], cs[2], alpha/(float)255).getRGB());
                }
            }
        } else {
            int w = src.getWidth();
            // Reads every pixel into one int array of width times height and writes it back
            // unchanged.
            dest.setRGB(0, 0, w, src.getHeight(), src.getRGB(0, 0, w, src.getHeight(), null, 0, w), 0, w);
        }
        return dest;
    }
}
