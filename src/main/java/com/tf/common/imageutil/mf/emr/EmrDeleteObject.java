package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Delete the object which has the specified object index from the object table.
 */
public class EmrDeleteObject extends IntRecord {
	/**
	 * value holds the index of the table entry to remove.
	 */
	public void draw(GdiCanvas g) {
		g.deleteObject(value);
	}
}
