package com.tf.common.imageutil.mf.gdi;

/**
 * Marks what can stand as the source of the pixels a stroke or a fill puts down: a pen, or the
 * bitmap of a pattern.
 */
public interface GdiPenLike {
}
