package com.tf.common.imageutil;

/**
 * Image format ids.
 */
public interface ImageFormats {

	/** GIF. */
	int GIF = 0;

	/** JPEG. */
	int JPEG = 1;

	/** Windows metafile. */
	int WMF = 2;

	/** Windows bitmap file. */
	int BMP = 3;

	/** PNG. */
	int PNG = 4;

	/** Inner type: device independent bitmap without file header. */
	int DIB = 5;

	/** Inner type: PICT without its 512 byte lead-in. */
	int PICT_WITHOUT_HEADER = 6;

	/** Enhanced metafile. */
	int EMF = 7;

	/** PICT file. */
	int PICT = 8;

	/** TIFF. */
	int TIFF = 9;

	/** Inner type: data that is shown as a placeholder. */
	int PLACEHOLDER = 10;

	/** Gzip compressed Windows metafile. */
	int GZIPPED_WMF = 11;

	/** Gzip compressed enhanced metafile. */
	int GZIPPED_EMF = 12;
}
