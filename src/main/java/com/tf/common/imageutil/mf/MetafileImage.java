package com.tf.common.imageutil.mf;

/**
 * Marks the parts of a metafile that put pixels or text on the canvas.
 */
public interface MetafileImage {
}
