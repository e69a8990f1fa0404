// Stand-in for QuickTime for Java's importer drawer, which no registry serves: gives the bounds
// and the picture of a graphics importer.
package quicktime.app.view;

import java.awt.image.BufferedImage;

import quicktime.qd.QDRect;
import quicktime.std.image.GraphicsImporter;

/**
 * Draws the picture of a graphics importer.
 */
public class GraphicsImporterDrawer {
	
	private final GraphicsImporter importer;
	
	/**
	 * Constructs the drawer.
	 * @param importer the importer holding the picture
	 */
	public GraphicsImporterDrawer(GraphicsImporter importer) {
		this.importer = importer;
	}
	
	/**
	 * Returns the picture's bounds.
	 * @return the bounds
	 */
	public QDRect getDisplayBounds() {
		BufferedImage img = importer.getImage();
		return new QDRect(img.getWidth(), img.getHeight());
	}
	
	BufferedImage getImage() {
		return importer.getImage();
	}

}
