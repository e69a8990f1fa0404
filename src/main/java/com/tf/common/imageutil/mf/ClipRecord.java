package com.tf.common.imageutil.mf;

/**
 * Marks a record that changes the clip, which the renderer restores after it.
 */
public interface ClipRecord {
}
