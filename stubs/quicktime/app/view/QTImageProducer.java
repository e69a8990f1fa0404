// Stand-in for QuickTime for Java's image producer, which no registry serves: produces the
// picture of an importer drawer at the size asked.
package quicktime.app.view;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;

/**
 * Produces the picture of a drawer scaled to a size.
 */
public class QTImageProducer implements ImageProducer {
	
	private final ImageProducer source;
	
	/**
	 * Constructs the producer.
	 * @param drawer the drawer holding the picture
	 * @param size the size to produce the picture at
	 */
	public QTImageProducer(GraphicsImporterDrawer drawer, Dimension size) {
		BufferedImage img = drawer.getImage();
		if (img.getWidth() != size.width || img.getHeight() != size.height) {
			BufferedImage scaled = new BufferedImage(size.width, size.height,
					BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = scaled.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(img, 0, 0, size.width, size.height, null);
			g.dispose();
			img = scaled;
		}
		source = img.getSource();
	}
	
	public void addConsumer(ImageConsumer ic) {
		source.addConsumer(ic);
	}
	
	public boolean isConsumer(ImageConsumer ic) {
		return source.isConsumer(ic);
	}
	
	public void removeConsumer(ImageConsumer ic) {
		source.removeConsumer(ic);
	}
	
	public void startProduction(ImageConsumer ic) {
		source.startProduction(ic);
	}
	
	public void requestTopDownLeftRightResend(ImageConsumer ic) {
		source.requestTopDownLeftRightResend(ic);
	}

}
