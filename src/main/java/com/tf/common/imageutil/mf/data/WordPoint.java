package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.EmfDataStream;

import java.awt.Point;
import java.io.IOException;

/**
 * A wrapper for reading and storing a wmf point in pixels.
 */
public class WordPoint extends Point {
	
	/**
	 * Constructor. Reads a point from the data, stores the values on the
	 * wrapped Point object.
	 * @param reader the stream to read from
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	public WordPoint(EmfDataStream reader) throws IOException {
		//the order of reading is VERY IMPORTANT
		super(reader.readWord(),reader.readWord());
	}

}
