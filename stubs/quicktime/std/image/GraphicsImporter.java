// Stand-in for QuickTime for Java's graphics importer, which no registry serves: decodes the
// referenced picture through ImageIO (PICT through the TwelveMonkeys plugin, TIFF and BMP through
// the JDK).
package quicktime.std.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import quicktime.std.movies.media.DataRef;

/**
 * Imports the picture a data reference points to.
 */
public class GraphicsImporter {
	
	private final BufferedImage image;
	
	/**
	 * Decodes the picture.
	 * @param ref the reference to the picture's bytes
	 * @throws IOException no installed reader decodes the bytes
	 */
	public GraphicsImporter(DataRef ref) throws IOException {
		image = ImageIO.read(new ByteArrayInputStream(ref.getBytes()));
		if (image == null) {
			throw new IOException("Unsupported picture");
		}
	}
	
	/**
	 * Returns the decoded picture.
	 * @return the picture
	 */
	public BufferedImage getImage() {
		return image;
	}

}
