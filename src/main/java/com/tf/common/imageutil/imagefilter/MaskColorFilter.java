/*
 * Copies the image, turning each pixel whose full ARGB value equals maskColor into a fully
 * transparent pixel with the same RGB.
 */
package com.tf.common.imageutil.imagefilter;

import java.awt.image.BufferedImage;

public class MaskColorFilter extends AbstractImageFilter {

	int maskColor;
	
	public MaskColorFilter(int maskColor){
		this.maskColor = maskColor;
	}
	
	public BufferedImage filter(BufferedImage src, BufferedImage dest){
		if(dest == null)
			dest = createCompatibleDestImage(src, null);
		
		int width = src.getWidth();
		int height = src.getHeight();
		int val = 0, alpha = 0;
		for (int y=0; y<height; y++){
			for(int x=0; x<width; x++){
				val = src.getRGB(x, y);
				// The alpha byte is compared too, so an opaque red has to be given as 0xFFFF0000.
				if(val == maskColor){
					alpha = 0; // fully transparent
					dest.setRGB(x, y, (alpha<<24)|(maskColor & 0xffffff));
				} else {
					dest.setRGB(x, y, val);
				}
			}
		}
		return dest;
	}
}
