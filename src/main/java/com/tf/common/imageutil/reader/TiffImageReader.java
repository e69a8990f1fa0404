/*
 * Reads TIFF data. The constructor scans the header's first directory for width and height, so
 * those are known without decoding. decode tries QuickTime when it is enabled and then the JAI
 * TIFF decoder, and it returns the unknown image if both give null or an exception is thrown.
 * decodeTiff is static: it copies the decoded raster and its properties into a BufferedImage and
 * returns null on an IOException.
 */
package com.tf.common.imageutil.reader;

import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.sun.media.jai.codecimpl.TIFFImageDecoder;
import com.tf.common.debug.DebugFlags;
import com.tf.common.imageutil.ImageConfig;
import com.tf.common.imageutil.util.QuickTimePictImporter;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.Hashtable;

/**
 * TiffImageReader take an formatted byte array and work with that.
 */
public class TiffImageReader extends AbstractImageReader {

    /** The width. */
    private final int width;
    /** The height. */
    private final int height;
	
	/**
	 * Constructs the TiffImageReader.
	 * @param data the image data
	 * @param fileType the image file type
	 */
	public TiffImageReader(byte[] data, int fileType) {
		super(data, fileType);
        Dimension tiffSize = readTiffDimension(data);
        width = tiffSize.width;
        height = tiffSize.height;
	}
    
	public Image decode() {
	    
		try {
	        Image img;
	        
			if (ImageConfig.isQuickTimeEnabled()) {
				QuickTimePictImporter qimporter = new QuickTimePictImporter(data);
				img = qimporter.getImage();
				// A null from QuickTime falls through to the JAI decoder instead of ending the
				// decode.
				if(img == null) {
					img = decodeTiff(data);
				}
			} else {
				img = decodeTiff(data);
			}
			if (img != null) {
				return img;
			}
		} catch (Exception e) {
			if (DebugFlags.enabled) {
				e.printStackTrace();
			}
		}
		return ImageLoaderUtil.getUnknownImage();
	}
 
	public static BufferedImage decodeTiff(byte[] data) {
		BufferedImage bufferedImage = null;		

		try {
			TIFFImageDecoder decoder = new TIFFImageDecoder(
					new ByteArraySeekableStream(data),
					new TIFFDecodeParam());

			RenderedImage renderedImage = decoder.decodeAsRenderedImage();

			Hashtable hash = new Hashtable();

			// Each property of the rendered image is copied into the table, so the BufferedImage
			// carries the same properties.
			for (int i = 0; i < renderedImage.getPropertyNames().length; i++) {
				hash.put(renderedImage.getPropertyNames()[i], renderedImage
						.getProperty(renderedImage.getPropertyNames()[i]));
			}

			// copyData(null) allocates a new raster covering the whole image. The BufferedImage
			// wraps it with the decoder's color model, and the true argument declares the raster
			// premultiplied.
			WritableRaster raster = (WritableRaster) renderedImage.copyData(null);

			bufferedImage = new BufferedImage(renderedImage.getColorModel(), raster,
					true, hash);
		} catch (IOException e) {
			// An IO failure returns null, for which decode returns the unknown image.
			e.printStackTrace();
		}
		
		return bufferedImage;
	}

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

	public int getDpiX() {
		return -1;
	}

	public int getDpiY() {
		return -1;
	}

	
    /**
     * Reads only the header: first the byte order, then the 12-byte entries of the first directory
     * until ImageWidth (0x100) and ImageLength (0x101) have both been seen or fewer than 12 bytes
     * remain. Data under 8 bytes or a negative offset gives 0x0, and a tag that is never found
     * leaves that side at 0.
     */
    private Dimension readTiffDimension(byte[] data) {
        Dimension result = new Dimension();
        if (data == null || data.length < 8) {
            return result;
        }

        // check endian
        int littleEndian = 0;
        // The bytes 'II' (0x49 0x49) mark little-endian data, and anything else is read as
        // big-endian.
        short check = (short) ((data[0] << 0x08) + (data[1] << 0x00));
        if (check == 0x4949) {
            littleEndian = 1;
        }
        
        // check version
        int version;
        if (littleEndian != 0) {
            // The version only goes to the debug log.
            version = (short) (((data[3]&0xff) << 0x08) + (((data[2]&0xff) << 0x00)));
		}
        else {
		    version = (short) (((data[2]&0xff) << 0x08) + (((data[3]&0xff) << 0x00)));
		}
        if (DebugFlags.enabled) {
	        DebugFlags.log("[TIFFManager].getTIFFDimension() version=" + version);
        }

        // get directory offset
        int dirOffset;
        if (littleEndian != 0) {
            // For example, little-endian bytes 08 00 00 00 give offset 8.
            dirOffset = (data[4]&0xff) + ((data[5]&0xff) << 0x08) + ((data[6]&0xff) << 0x10) + ((data[7]&0xff) << 0x18);
        }
        else {
            dirOffset = (data[7]&0xff) + ((data[6]&0xff) << 0x08) + ((data[5]&0xff) << 0x10) + ((data[4]&0xff) << 0x18);
        }
        // Adding 2 skips the directory's entry count, so the loop starts at the first entry and is
        // bounded only by the two tags and the data length.
        dirOffset += 2;
        // An offset with its high bit set reads as negative and returns 0x0 here.
        if (dirOffset < 2) {
            return result;
        }

        // read directory (we need only IMAGE WIDTH and IMAGE LENGTH)
        int data_type;
        int count;
        int next;
        int tag;
        int width = 0;
        int height = 0;
        int v = 0;
        
        boolean widthFound = false;
        boolean heightFound = false;
        do {
            // Each entry needs 12 bytes: tag, type, count and a 4-byte value field.
            if (dirOffset > data.length - 12) {
                break;
            }
            // get TAG value
            if (littleEndian != 0) {
                tag = (((data[dirOffset+1]&0xff) << 0x08) + ((data[dirOffset+0]&0xff) << 0x00));
            }
            else {
                tag = (((data[dirOffset+0]&0xff) << 0x08) + ((data[dirOffset+1]&0xff) << 0x00));
            }
                
            // get DATA_TYPE value
            if (littleEndian != 0) {
                data_type = (((data[dirOffset+3]&0xff) << 0x08) + ((data[dirOffset+2]&0xff) << 0x00));
            }
            else {
                data_type = (((data[dirOffset+2]&0xff) << 0x08) + ((data[dirOffset+3]&0xff) << 0x00));
            }
            
            // get COUNT value
            if (littleEndian != 0) {
                // The count only goes to the debug log, and the value is always read inline from
                // the value field.
                count = (
                          ((data[dirOffset+7]&0xff) << 0x18)
                        + ((data[dirOffset+6]&0xff) << 0x10)
                        + ((data[dirOffset+5]&0xff) << 0x08)
                        + ((data[dirOffset+4]&0xff) << 0x00)
                );
            }
            else {
                count = (
                          ((data[dirOffset+4]&0xff) << 0x18)
                        + ((data[dirOffset+5]&0xff) << 0x10)
                        + ((data[dirOffset+6]&0xff) << 0x08)
                        + ((data[dirOffset+7]&0xff) << 0x00)
                );
            }

            if (DebugFlags.enabled) {
	            DebugFlags.log("[TIFFManager].getTIFFDimension() count=" + count);
            }
            
            // get VALUE_OFFSET offset
            next = dirOffset + 8;

            // get VALUE
            switch (data_type) {
            // Types other than byte, short and long leave v unchanged from the previous entry. For
            // example, a big-endian short with bytes 02 80 gives 640.
            case 0x01:  // byte
                if (littleEndian != 0) {
                    v = data[next+0]&0xff;
                }
                else {
                    v = data[next+0]&0xff;
                }
                break;
            case 0x03: // short
                if (littleEndian != 0) {
                    v = ((data[next+1]&0xff) << 0x08) + ((data[next+0]&0xff) << 0x00);
                }
                else {
                    v = ((data[next+0]&0xff) << 0x08) + ((data[next+1]&0xff) << 0x00);
                }
                break;
            case 0x04: // long
                if (littleEndian != 0) {
                    v = (
                              ((data[next+3]&0xff) << 0x18)
                            + ((data[next+2]&0xff) << 0x10)
                            + ((data[next+1]&0xff) << 0x08)
                            + ((data[next+0]&0xff) << 0x00)
                    );
                }
                else {
                    v = (
                              ((data[next+0]&0xff) << 0x18)
                            + ((data[next+1]&0xff) << 0x10)
                            + ((data[next+2]&0xff) << 0x08)
                            + ((data[next+3]&0xff) << 0x00)
                    );
                }
                break;
            }
            
            // If a tag appears twice before both are found, the later value overwrites the earlier
            // one.
            if (tag == 0x100) {
                width = v;
                widthFound = true;
            }
            if (tag == 0x101) {
                height = v;
                heightFound = true;
            }
            
            // get next TAG offset
            dirOffset += 12;
        } while (!widthFound || !heightFound);
        result.setSize(width, height);
        return result;
    }



}
