package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

/**
 * Draw a chord(arc+line). if there is current opened path, then add arc in width of the currently
 * select pen and optionally close the chord. otherwise chord is drawn with the currently selected
 * pen and filled with the currently selected brush.
 */
public class EmrChord extends EmrArcTo {
	/**
	 * Uses the EmrArcTo layout; a straight line joins the arc's two ends.
	 */
	public void draw(GdiCanvas g) {
		g.chord(this.bounds, start, end);
	}
}
