/*
 * Declares an empty interface, so implementing types gain no methods or constants.
 */
package com.tf.common.imageutil.mf;

public interface Drawable {
}
