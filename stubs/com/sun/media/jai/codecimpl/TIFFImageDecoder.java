// Stand-in for the TIFF codec's decoder, which no registry serves: hands the decoding on to the
// JDK's own ImageIO TIFF reader.
package com.sun.media.jai.codecimpl;

import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

/**
 * Decodes the first image of a TIFF stream.
 */
public class TIFFImageDecoder {
	
	/** Name of the property that carries the image's TIFF metadata. */
	private static final String METADATA_PROPERTY = "tiff_metadata";
	
	private final ByteArraySeekableStream input;
	
	/**
	 * Constructs the decoder.
	 * @param input the TIFF bytes
	 * @param param the decoding parameters
	 */
	public TIFFImageDecoder(ByteArraySeekableStream input, TIFFDecodeParam param) {
		// The decoding parameters are ignored in this stub, whereas JAI's decoder reads its
		// options from them.
		this.input = input;
	}
	
	/**
	 * Decodes the first image; its TIFF metadata is the image's one property.
	 * @return the image
	 * @throws IOException the data is not a TIFF image the reader can decode
	 */
	public RenderedImage decodeAsRenderedImage() throws IOException {
		Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("tiff");
		if (!readers.hasNext()) {
			throw new IOException("No TIFF reader");
		}
		ImageReader reader = readers.next();
		ImageInputStream stream = ImageIO.createImageInputStream(input);
		try {
			reader.setInput(stream);
			BufferedImage img = reader.read(0);
			IIOMetadata metadata = reader.getImageMetadata(0);
			Hashtable<String, Object> properties = new Hashtable<String, Object>();
			if (metadata != null) {
				properties.put(METADATA_PROPERTY, metadata);
			}
			return new BufferedImage(img.getColorModel(), img.getRaster(),
					img.isAlphaPremultiplied(), properties);
		} finally {
			reader.dispose();
			stream.close();
		}
	}

}
