package com.tf.common.filter;

/**
 * Marks a graphics context that passes what is drawn on to another context through a filter.
 * Image readers hand such graphics the original image and let drawImage scale it.
 */
public interface FilterGraphics {
}
