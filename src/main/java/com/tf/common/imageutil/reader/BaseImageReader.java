package com.tf.common.imageutil.reader;

/**
 * Base of the image readers: holds the formatted bytes and the id of their format.
 */
public abstract class BaseImageReader {
	
	/** The image data. */
	protected final byte[] data;
	
	/** The image file type, one of the ImageFormats ids. */
	protected final int fileType;
	
	/**
	 * Constructs the reader.
	 * @param data the image data
	 * @param fileType the image file type
	 */
	public BaseImageReader(byte[] data, int fileType) {
		// The array is kept as given, not copied, so later changes by the caller show through.
		this.data = data;
		this.fileType = fileType;
	}

}
