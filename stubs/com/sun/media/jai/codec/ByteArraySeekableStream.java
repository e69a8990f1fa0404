// Stand-in for the TIFF codec's in-memory seekable stream, which no registry serves: a plain
// stream over a byte array that TIFFImageDecoder hands to the JDK's ImageIO TIFF reader.
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * A stream over the bytes of an encoded image.
 */
public class ByteArraySeekableStream extends ByteArrayInputStream {

	/**
	 * Constructs the stream.
	 * @param src the encoded bytes
	 * @throws IOException never here; kept for the callers that catch it
	 */
	public ByteArraySeekableStream(byte[] src) throws IOException {
		// Unlike JAI's class, this stub cannot seek.
		super(src);
	}

}
