package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.EmfDataStream;

import java.awt.Point;
import java.io.IOException;

/**
 * A wrapper for reading and storing a wmf point in pixels.
 */
public class IntPoint extends Point {

	int index;
	int count;
	
	/**
	 * x is read before y, because Java evaluates constructor arguments left to right.
	 */
	public IntPoint(EmfDataStream reader) throws IOException {
		//the order of reading is VERY IMPORTANT
		super(reader.readShort(),reader.readShort());
	}

}
