package com.tf.common.imageutil.mf;

import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * One record of a metafile: read from the stream, then drawn onto a {@link GdiCanvas}.
 */
public interface MetafileRecord {

	void read(EmfDataStream stream) throws IOException;

	void draw(GdiCanvas canvas);

	/**
	 * Plays this record; the same as {@link #draw(GdiCanvas)}.
	 */
	default void play(GdiCanvas canvas) {
		// A record that overrides draw changes what play does as well.
		draw(canvas);
	}
}
