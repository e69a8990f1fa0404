/*
 * Unchecked exception for unreadable metafile data, carrying either a default message or the
 * caller's own.
 */
package com.tf.common.imageutil.mf;

public final class EmfFormatException extends RuntimeException {

    public EmfFormatException() {
        super("Invalid meta file");
    }

    public EmfFormatException(String message) {
        super(message);
    }

}
