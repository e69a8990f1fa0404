package com.tf.common.imageutil.mf.emr;

/**
 * Set the stretching mode used when a bitmap is stretched or compressed.
 * See {@link IntRecord IntRecord} for other records that are processed identically to this record.
 */
public class EmrSetStretchBltMode extends IntRecord {
}
