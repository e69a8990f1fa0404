// Stand-in for QuickTime for Java's session, which no registry serves: part of a plain stand-in
// that decodes pictures through ImageIO (PICT through the TwelveMonkeys plugin, TIFF and BMP
// through the JDK).
package quicktime;

/**
 * The QuickTime session; it has to be opened before pictures are imported.
 */
public class QTSession {
	
	/**
	 * Opens the session. The stand-in decodes through ImageIO, which needs no setting up.
	 */
	public static void open() {
	}

}
