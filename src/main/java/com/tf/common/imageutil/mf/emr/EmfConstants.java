package com.tf.common.imageutil.mf.emr;

/**
 * The constants of the EMF format. EmfReader picks the record of each type by the type's
 * number, so none is defined here.
 */
public interface EmfConstants {
}
