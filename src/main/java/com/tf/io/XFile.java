package com.tf.io;

/**
 * A file named by its path.
 */
public class XFile {

	private final String path;

	/**
	 * @param path the file path
	 */
	public XFile(String path) {
		// The path is kept as given, not checked or normalised.
		this.path = path;
	}

	/**
	 * @return the file path.
	 */
	public String getPath() {
		return path;
	}
}
