package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.MetafileRecord;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

/**
 * An EMF record. The reader has read its type; {@link #readFrom(EmfDataStream)} reads its size
 * and opens the record's bound, subclasses read the body.
 */
public abstract class EmfRecord implements MetafileRecord {
	private int recordSize;

	public void read(EmfDataStream stream) throws IOException {
		readFrom(stream);
	}

	public void readFrom(EmfDataStream stream) throws IOException {
		this.recordSize = stream.readInt();
		// The size includes the 8 bytes of type and size, so the body bound is size - 8. A size
		// below 8 gives a negative length, which leaves no record open.
		stream.beginRecord(this.recordSize - 8);
	}

	/**
	 * @return the size of the whole record in bytes, type and size included
	 */
	public int getRecordSize() {
		return this.recordSize;
	}

	/**
	 * By default a record draws nothing.
	 */
	public void draw(GdiCanvas canvas) {
	}
}
