package com.tf.common.imageutil.mf.wmr;

/**
 * Marks a record that carries a palette; a metafile with one is drawn from a cached image.
 */
public interface PaletteRecord
{
}
