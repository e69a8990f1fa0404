package com.tf.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Streams on XFiles.
 */
public final class XFUtil {

	private XFUtil() {
	}

	/**
	 * Opens a file for writing, replacing what it held.
	 * @param file the file
	 * @return a stream the caller closes
	 * @throws IOException the file cannot be opened
	 */
	public static OutputStream getOutputStream(XFile file) throws IOException {
		// FileOutputStream truncates an existing file and creates a missing one; the caller must
		// close the stream.
		return new FileOutputStream(file.getPath());
	}
}
