/*
 * Precomputes a 256-entry table from a contrast percentage through curve, then maps the red, green
 * and blue of every pixel through that table while keeping alpha.
 */
package com.tf.common.imageutil.imagefilter;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class ContrastFilter extends AbstractImageFilter {

    private int[] lookup;

    /**
     * Constructs a ContrastFilter specified contrast percentage.
     */
    public ContrastFilter(int percentage) {
        // At 100 the adjusted value would be 0, and curve divides 1 by it.
        if (percentage == 100) {
            percentage = 99;
        }
        // Percentage 50 gives 0.5, which makes d zero so that curve returns its input unchanged;
        // percentage 0 gives 1.0, which adjustChannel turns into 129 for every channel.
        float adjusted = ((float)100 - percentage) / 100F;
        lookup = new int[256];
        for (int i = 0; i < 256; i++) {
            lookup[i] = adjustChannel(i, adjusted);
        }
    }

    protected int adjustChannel(int colorChannel, float contrast) {
        if (contrast == 1.0F) {
            return 129;
        }
        int adjustedChannel = (int)(curve(colorChannel / 255F, contrast) * 255F);
        if (adjustedChannel < 0) {
            adjustedChannel = 0;
        }
        if (adjustedChannel > 255) {
            adjustedChannel = 255;
        }
        return adjustedChannel;
    }

    public float curve(float c, float contrast) {
        // At percentage 75 the parameter is 0.25, so the factor is 2; a channel fraction of 0.25
        // gives d = 1 and 0.25 / 2 = 0.125, which is stored as 31.
        float d = (1F / contrast - 2F) * (1F - 2F * c);
        return c >= 0.5D ? (d - c) / (d - 1F) : c / (d + 1F);
    }

    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        if (dest == null) {
            dest = createCompatibleDestImage(src, null);
        }
        
        int width = src.getWidth();
        int height = src.getHeight();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = src.getRGB(x, y);
                int alpha = (rgb >> 24) & 0xff;
                int red = (rgb >> 16) & 0xff;
                int green = (rgb >> 8) & 0xff;
                int blue = (rgb >> 0) & 0xff;
                dest.setRGB(x, y, new Color(lookup[red], lookup[green], lookup[blue], alpha).getRGB());
            }
        }
        return dest;
    }
    
}
