/*
 * Replaces the one-byte text read with a UTF-16 decode and draws through extTextOutW.
 */
package com.tf.common.imageutil.mf.emr;

import java.io.IOException;

import com.tf.common.imageutil.mf.EmfDataStream;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

public class EmrExtTextOutW extends EmrExtTextOutA {
	public void readText( EmfDataStream emfs ) throws IOException {
		byte[] u16data = new byte[textData.getCharCount()*2];
		 
		// little-endian input is stored big-endian for the UTF-16 decoder
		for ( int i = 0 ; i < textData.getCharCount() ; i++ ) {
			// 'A' arrives as 0x41 0x00 and is stored as 0x00 0x41; Java's UTF-16 decoder reads
			// big-endian when there is no byte order mark, giving U+0041.
			u16data[ 2*i+1 ] = emfs.readByte();
			u16data[ 2*i ] = emfs.readByte();
		}
		text = new String( u16data, "UTF-16" );
	}
	
	public void draw(GdiCanvas g) {
		g.extTextOutW( graphicsMode, scaleX, scaleY, textData, text, bounds );
	}
}
