/*
 * Reads the comment payload into a byte array and does nothing when played.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.io.IOException;

public class EmrGdiComment extends EmfRecord {	

	int size;
	byte[] data;  // "data" is not interpreted.
	
	static int count = 0;
	
	public void read(EmfDataStream reader) throws IOException {
		super.read(reader);

		reader.beginRecord(getRecordSize()-8);
		this.size = reader.readInt();
		// Room left after the 8-byte header and the 4-byte size field; a 20-byte record whose size
		// reads 100 or -1 is clamped to 8 bytes.
		int available = Math.max(0, getRecordSize() - 12);
		if (this.size < 0 || this.size > available) {
			this.size = available;
		}
		this.data = reader.readBytes(size);
		reader.endRecord();
	}
	
	public void play(GdiCanvas canvas) {
	}
}
