// Stand-in for QuickTime for Java's handle, which no registry serves: a block of bytes to import
// a picture from.
package quicktime.util;

/**
 * A handle holding the bytes of a picture.
 */
public class QTHandle extends QTHandleRef {
	
	/**
	 * Constructs the handle.
	 * @param bytes the bytes
	 */
	public QTHandle(byte[] bytes) {
		super(bytes);
	}

}
