/*
 * Identifies an image format from the leading bytes of a byte array, and separately checks for an
 * animated GIF. detectFormat and isSupportedFormat run the same private signature tests in the
 * same order and stop at the first match, so data that passes more than one test gets the earlier
 * format. Only when no plain test matches and the data is gzipped is a decompressed prefix tested
 * for EMF and WMF. isAnimatedGif walks the GIF block layout to reach an application extension. The
 * private tests share one rule: data shorter than a test's minimum length fails that test rather
 * than being read past its end.
 */
package com.tf.common.imageutil.util;

import com.tf.common.debug.DebugFlags;
import com.tf.common.imageutil.ImageConfig;
import com.tf.common.imageutil.ImageFormats;
import com.tf.common.imageutil.reader.ImageLoaderUtil;
import com.tf.common.util.ResourceUtil;

import java.io.IOException;

public class ImageFormatDetector implements ImageFormats {

    /**
     * Returns the format id of the data, or -1 if the format is not recognized.
     */
    static public int detectFormat(byte[] data) {
        // Null data gives -1 before any test runs, since the private tests index into the array
        // directly.
        if (data == null) {
                return -1;
        }

            // JPEG is tested first, so its two-byte test takes precedence over every later test.
            if(isJpeg(data)){
                    return JPEG;
            }
            else if(isGif(data)){
                    return GIF;
            }
            else if(isBmp(data)){
                    return BMP;
            }
            else if(isPng(data)){
                    return PNG;
            }
            else if(isWmf(data)){
                    return WMF;
            }
            else if(isEmf(data)){
                    return EMF;
            }
            else if(isTiff(data)){
                    return TIFF;
            }
            else if(isPict(data)){
                    return PICT;
        }
            else if (ResourceUtil.isGzipped(data)){
                // gzip-compressed EMF or WMF
                try{
                    // The gzip branch is reached only after every plain test fails. The result of
                    // gunzipSized with 50 replaces data, and because isEmf needs at least 44
                    // bytes, a shorter result can only match WMF. An IOException falls through to
                    // -1.
                    data = ImageLoaderUtil.gunzipSized(data, 50);
                    if(isEmf(data))
                        return GZIPPED_EMF;
                    else if(isWmf(data))
                        return GZIPPED_WMF;
                } catch (IOException ex){
                    if (DebugFlags.DEBUG) {
                        ex.printStackTrace();
                    }
                }
            }

            return -1;
    }

    /**
     * Runs the same tests as detectFormat in the same order but answers only true or false. A
     * gzipped input counts only when its decompressed prefix is EMF or WMF, and a decompression
     * failure gives false.
     */
    public final boolean isSupportedFormat(byte[] data){
        if(isJpeg(data))
            return true;
        if(isGif(data))
            return true;
        if(isBmp(data))
            return true;
        if(isPng(data))
            return true;
        if(isWmf(data))
            return true;
        if(isEmf(data))
            return true;
        if(isTiff(data))
            return true;
        if(isPict(data))
            return true;
        else if (ResourceUtil.isGzipped(data)){
                try{
                    data = ImageLoaderUtil.gunzipSized(data, 50);
                    if(isEmf(data))
                        return true;
                    else if(isWmf(data))
                        return true;
                    else
                        return false;
                } catch (IOException ex){
                    if (DebugFlags.DEBUG) {
                        ex.printStackTrace();
                    }
                    return false;
                }
            }
        return false;
    }

    public static final byte[] signature = { 0x46, 0x38, 0x39, 0x61 }; /* "F89a", compared with bytes 2 to 5 of the data */
    /**
     * Returns true only for data whose bytes 2 to 5 match the signature, whose first application
     * extension carries the identifier NETSCAPE2.0, and whose config index is 0. Any other index
     * returns false even for an animated file.
     */
    public static boolean isAnimatedGif(ImageConfig imageConfig){
        byte[] imgData = imageConfig.getData();
        // The header and the logical screen descriptor take 13 bytes.
        if(imgData == null || imgData.length < 13)
            return false;

        // Bytes 2 to 5, the "F89a" of "GIF89a", are compared with the signature.
        for ( int i = 0; i < 4; i++ ){
            if ( imgData[i + 2] != signature[i] )
                return false;
        }
        /* Here we read the Application Extension identifier, 11 chars after the global
        colour table and any other extensions that come before it */
        int offset = 13 + ((imgData[10] & 0x80) != 0 ? 3 << ((imgData[10] & 7) + 1) : 0);
        // Skips each block that starts with 0x21 but whose next byte is not 0xff: two bytes, then
        // each sub-block by its length byte plus one, then the zero terminator. Example: a flag
        // byte with the high bit and size bits 7 gives a first offset of 13 + (3 << 8) = 781.
        while (offset + 2 < imgData.length && imgData[offset] == 0x21 && imgData[offset + 1] != (byte) 0xff) {
            offset += 2;
            while (offset < imgData.length && imgData[offset] != 0)
                offset += (imgData[offset] & 0xff) + 1;
            offset++;
        }
        // The 11 identifier bytes start 3 bytes after offset, so offset + 14 must fit in the array
        // or the data is treated as not animated.
        if (offset + 14 > imgData.length)
            return false;

        byte[] loopData = new byte[11];
        System.arraycopy(imgData, offset + 3, loopData, 0, 11);
        // The copied bytes are decoded with the platform default charset before the string
        // comparison.
        String loopStr = new String(loopData);

        if(imageConfig.getIndex() == 0 && loopStr.equals("NETSCAPE2.0"))
            return true;

        return false;
    }

    private static boolean isGif(byte[] data){
        if (data.length < 3) {
            return false;
        }

        if (      ((data[0] & 255) == 71) &&
                    ((data[1] & 255) == 73) &&
                    ((data[2] & 255) == 70) ) {
            return true;
        }
        else{
                    return false;
            }
    }

    /**
     * Data shorter than 10 bytes is never JPEG, even though only the first two bytes are compared.
     */
    private static boolean isJpeg(byte[] data) {
        if (data.length < 10) {
            return false;
        }

        if (((data[0] & 255) == 255) &&
                ((data[1] & 255) == 0xD8)) {
            return true;
        } 
        else {
            return false;
        }
    }
    
    private static boolean isWmf(byte[] data) {
        if (data.length < 4) {
            return false;
        }
        
        if (((data[0] & 255) == 215) &&
            ((data[1] & 255) == 205)&&
            ((data[2] & 255) == 198)&&
            ((data[3] & 255) == 154)
            ||  ((data[0] & 255) == 1)&&
            ((data[1] & 255) == 0)&&
            ((data[2] & 255) == 9)&&
            ((data[3] & 255) == 0)
        ) {
            return true;
        } 
        else {
            return false;
        }
    }

    private static boolean isBmp(byte[] data) {
        if(data.length < 2) {
            return false;
        }
        
        if(((data[0] & (0xff)) == 66) &&
        ((data[1] & (0xff))) == 77) {
            return true;
        } else {
            return false;
        }
    }
    
    private static boolean isPng(byte[] data) {
        if(data.length < 8){
            return false;
          }
        
        if(((data[0] & (0xff)) == 137) &&
            ((data[1] & (0xff)) == 80)&&
            ((data[2] & (0xff)) == 78)&&
            ((data[3] & (0xff)) == 71)&&
            ((data[4] & (0xff)) == 13)&&
            ((data[5] & (0xff)) == 10)&&
            ((data[6] & (0xff)) == 26)&&
            ((data[7] & (0xff)) == 10)
            ) {
                return true;
        } else {
            return false;
        }
    }
    
    /**
     * Needs 44 bytes because bytes 40 to 43 are compared as well as the first four.
     */
    private static boolean isEmf(byte[] data){
        if(data.length < 44){
            return false;
        }
        
        if(((data[0] & (0xff)) == 1) &&
            ((data[1] & (0xff)) == 0)&&
            ((data[2] & (0xff)) == 0)&&
            ((data[3] & (0xff)) == 0) &&
            ((data[40] & (0xff)) == 32)&&
            ((data[41] & (0xff)) == 69)&&
            ((data[42] & (0xff)) == 77) &&
            ((data[43] & (0xff)) == 70)
                ){
                  return true;
        } else {
            return false;
        }
    }
    
    // This method detects whether the data is PICT or not
    private static boolean isPict(byte[] data){
        // Needs 526 bytes because the version is read at offsets 522 to 525; two version layouts
        // are accepted.
        if(data.length < 526){
            return false;
        }
        byte versionByte1 = data[522];
        byte versionByte2 = data[523];
        if (versionByte1 == 0x11 && versionByte2 == 0x01) {
            return true;
        } else if (versionByte1 == 0x00 && versionByte2 == 0x11) {
            // The second layout also needs bytes 524 and 525, read big-endian, to equal 0x02FF.
            // For example, bytes 0x02, 0xFF give 0x02FF and are accepted, while any other pair is
            // rejected.
            short ver = (short)( 
                (( (data[524]) & (0xff) )<<8)+
                (( (data[525]) & (0xff) )<<0));                
            if(ver != 0x02FF) {
                return false;
            }
            return true;
        } 
        return false;
    }

    private static boolean isTiff(byte[] data){
        if(data.length < 8){
            return false;
        }        
        // The first two bytes select the byte order for the following fields: 0x4D4D reads
        // big-endian and 0x4949 reads little-endian.
        short firstTwoBytes = (short)( 
            (( (data[0]) & (0xff) )<<8)+
            (( (data[1]) & (0xff) )<<0));
        
        if(firstTwoBytes != (short) 0x4D4D && firstTwoBytes != (short) 0x4949){
            return false;
        }
        
        //big endian if value sets by 0x4D4D
        boolean isLittleEndian = (firstTwoBytes == (short) 0x4949)? true:false;

        short tiffMarker = 0;
        int IFDOffset = 0;
        
        if(isLittleEndian){
            tiffMarker = (short)( 
                (( (data[3]) & (0xff) )<<8)+
                (( (data[2]) & (0xff) )<<0));
            
            IFDOffset = 
                (((data[7]) & (0xff) )<<24)+
                (((data[6]) & (0xff) )<<16)+
                (((data[5]) & (0xff) )<<8)+
                (((data[4]) & (0xff) )<<0)
            ;
        }
        else{
            
            tiffMarker = (short)( 
                (( (data[2]) & (0xff) )<<8)+
                (( (data[3]) & (0xff) )<<0));            
            IFDOffset = (
                (((data[4]) & (0xff) )<<24)+
                (((data[5]) & (0xff) )<<16)+
                (((data[6]) & (0xff) )<<8)+
            (((data[7]) & (0xff) )<<0));
        }

        // The marker must be 42 and the directory offset at least 8, past this 8-byte header. A
        // top byte of 0x80 or more makes the int offset negative and rejects it. Example: 0x49
        // 0x49 0x2A 0x00 0x08 0x00 0x00 0x00 read little-endian gives marker 42 and offset 8, so
        // true.
        if(tiffMarker != 42 || IFDOffset < 8){
            return false;
        }

        return true;
    }    
}
