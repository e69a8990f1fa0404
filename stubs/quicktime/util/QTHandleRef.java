// Stand-in for QuickTime for Java's handle reference, which no registry serves: the parent type
// that DataRef is built from, holding the bytes of a picture.
package quicktime.util;

/**
 * A reference to a block of bytes.
 */
public class QTHandleRef {
	
	private final byte[] bytes;
	
	QTHandleRef(byte[] bytes) {
		this.bytes = bytes;
	}
	
	/**
	 * Returns the bytes.
	 * @return the bytes
	 */
	public byte[] getBytes() {
		return bytes;
	}

}
