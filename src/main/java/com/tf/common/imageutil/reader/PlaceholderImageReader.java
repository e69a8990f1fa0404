package com.tf.common.imageutil.reader;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import com.tf.common.imageutil.ImageParams;

public class PlaceholderImageReader extends AbstractImageReader {

	public PlaceholderImageReader(byte[] data, int fileType) {
		super(data, fileType);
	}

    public Image decode() {
		try {
			int w = 100;
			int h = 100;
			return renderThumbnail(w, h, 0, null, null);
		} catch (Throwable t) {
			// Any failure gives null instead of an image.
			t.printStackTrace();
			return null;
		}
	}

	public int getDpiX() {
		return -1;
	}

	public int getDpiY() {
		return -1;
	}

	public int getWidth() {
		return -1;
	}

	public int getHeight() {
		return -1;
	}

    public synchronized BufferedImage renderThumbnail(int width, int height, int transform, ImageParams params, Component c) throws Throwable {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		paintScaled(g, 0, 0, width, height, null, 0, null);
		g.dispose();
		return img;
    }
    
    public synchronized void paintScaled(Graphics g, int x, int y, int width, int height, 
    		ImageParams params, int transform, Component observer) throws Throwable {
		// Drawing on a copy leaves the caller's Graphics state untouched. params, transform and
		// observer are ignored.
		Graphics2D gr = (Graphics2D) g.create();
		Stroke originalStroke = gr.getStroke();
        
        int x1 = x;
        int y1 = y;
        int x2 = x+width;
        int y2 = y+height;

        gr.setBackground(Color.white);
        gr.clearRect(x1, y1, width, height);
        
        gr.setColor(Color.lightGray);
        gr.drawLine(x1, y1, x2-1, y1);
        gr.drawLine(x1, y2, x1, y1);
        
        gr.setColor(Color.black);
        gr.drawLine(x2-1, y1, x2-1, y2-1);
        gr.drawLine(x2-1, y2-1, x1, y2-1);
        
        // The cross spans the middle half of the box. For example, a width and height of 100 give
        // offset 25, so the lines run from (25,25) to (75,75) and from (75,25) to (25,75).
        int xOffset = 1*(width/4);
        int yOffset = 1*(height/4);
        
        gr.setColor(Color.red);
        gr.setStroke(new BasicStroke(3));
        gr.drawLine(x1 + xOffset, y1 + yOffset, x1 + 3*xOffset, y1 + 3*yOffset);
        gr.drawLine(x1 + 3*xOffset, y1 + yOffset, x1 + xOffset, y1 + 3*yOffset);
        
        gr.setStroke(originalStroke);        
        gr.dispose();
	}

}
