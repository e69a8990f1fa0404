// Stand-in for the TIFF codec's decoding parameters, which no registry serves: the defaults
// are the only ones used, so it holds nothing.
package com.sun.media.jai.codec;

/**
 * Parameters for decoding a TIFF image; only the defaults exist.
 */
public class TIFFDecodeParam {

}
