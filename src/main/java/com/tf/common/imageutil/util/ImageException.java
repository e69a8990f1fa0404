package com.tf.common.imageutil.util;

/** Exception for errors on handling an image.
 */
public class ImageException extends Exception {
    /** Constructor.
     * @param message message
     */
    public ImageException(String message) {
        super(message);
    }
}
