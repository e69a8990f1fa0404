// Stand-in for QuickTime for Java's data reference, which no registry serves: points a graphics
// importer at the bytes of a handle.
package quicktime.std.movies.media;

import quicktime.util.QTHandleRef;

/**
 * A reference to the data of a handle.
 */
public class DataRef {
	
	private final QTHandleRef handle;
	
	/**
	 * Constructs the reference.
	 * @param handle the handle holding the data
	 */
	public DataRef(QTHandleRef handle) {
		this.handle = handle;
	}
	
	/**
	 * Returns the referenced bytes.
	 * @return the bytes
	 */
	public byte[] getBytes() {
		return handle.getBytes();
	}

}
