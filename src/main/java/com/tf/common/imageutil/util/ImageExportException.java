package com.tf.common.imageutil.util;

/**
 * Exception that raised on exporting an image to a certain image format
 */
public class ImageExportException extends Exception {
    /** Constructor.
     * @param message message
     */
    public ImageExportException(String message) {
        super(message);
    }
}
