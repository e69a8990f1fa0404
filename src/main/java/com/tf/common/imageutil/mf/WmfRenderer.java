package com.tf.common.imageutil.mf;

import com.tf.common.awt.ScreenUtil;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;
import com.tf.common.imageutil.mf.wmr.BitmapRecord;
import com.tf.common.imageutil.mf.wmr.DibBitBlt;
import com.tf.common.imageutil.mf.wmr.DibRecord;
import com.tf.common.imageutil.mf.wmr.PaletteRecord;
import com.tf.common.imageutil.mf.wmr.RecordConstants;

import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

/**
 * The WmfRenderer is responsible for processing part/all of a Windows
 * metafile (wmf) file and rendering its data to a Graphics object.
 *
 * Each instance of this class reads the records of the supplied data
 * into a Vector full of record objects. Once the parse is complete,
 * this renderer is ready for use. The pixel bounds of the metafile
 * are also set during the parse process.
 * <p>
 * 2 different methods exist for converting the data to pixels:
 * <ol>
 * <li>Pure vector - use the playRecord to render each record in the
 * metafile when its drawn</li>
 * <li>Vector plus pre-render (this is the default) - upon the first
 * draw, each record is played to a separate Image... the image is
 * cached and redrawn only if the size or the antialias setting changes</li>
 * </ol>
 */
public final class WmfRenderer extends MetafileRenderer implements RecordConstants {
	
	/**
	 * When true, the data starts with the 8-byte bare header that toBytes() writes, not a
	 * placeable or standard header.
	 */
	private boolean headerless = false;

	/**
	 * Written into the bare header by toBytes(); replaced by the value read in readBareHeader().
	 */
	private int metafileType = 8;

	private boolean placeable = false;

	/**
	 * Set only by the byte-array constructor. Without it, toBytes() returns null.
	 */
	private byte[] rawBytes;       
	
	
	/**
	 * Constructor.  Initialize this renderer with the MetafileData from
	 * the input file's file name.  Once the parse is complete, this
	 * renderer is ready for use. If threaded is true, this MetafileRenderer
	 * will return to the caller immediately and parsing will continue
	 * in a separate thread.
	 * @param fileName the input metafile.
	 * @param threaded indicates to spawn a new thread for parsing, or to parse in the current thread.
	 * @exception FileNotFoundException if the file doesn't exist.
	 */
	public WmfRenderer(String fileName, boolean threaded) throws IOException {
		super(new FileInputStream(fileName), threaded);
	}   
	
	
	/**
	 * Constructor.  Initialize this renderer with the MetafileData from
	 * the url's openStream().  Once the parse is complete, this
	 * renderer is ready for use. If threaded is true, this MetafileRenderer
	 * will return to the caller immediately and parsing will continue
	 * in a separate thread.
	 * @param url the input metafile.
	 * @param threaded indicates to spawn a new thread for parsing, or to parse in the current thread.
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	public WmfRenderer(URL url, boolean threaded) throws IOException {
		super(url.openStream(), threaded);
	}
	
	
	/**
	 * Constructor.  Initialize this renderer with the MetafileData from
	 * the input stream.  Once the parse is complete, this
	 * renderer is ready for use. If threaded is true, this MetafileRenderer
	 * will return to the caller immediately and parsing will continue
	 * in a separate thread.
	 * @param is the input from the file
	 * @param threaded indicates to spawn a new thread for parsing, or to parse in the current thread.
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	public WmfRenderer(InputStream is, boolean threaded) throws IOException {
		super(is, threaded);
	}   

	
	/**
	 * Constructor.  Initialize this renderer with the MetafileData from
	 * the byte array.  Once the parse is complete, this
	 * renderer is ready for use. If threaded is true, this MetafileRenderer
	 * will return to the caller immediately and parsing will continue
	 * in a separate thread.
	 * @param bytes the bytes to read from
	 * @param threaded indicates to spawn a new thread for parsing, or to parse in the current thread.
	 * @param headerless indicates the data starts with a bare header instead of the file header
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	public WmfRenderer(byte[] bytes, boolean threaded, boolean headerless) throws IOException {
		this(new ByteArrayInputStream(bytes), threaded, headerless);
		// parse() never reads this, so it can be assigned after parsing has started or finished;
		// only toBytes() uses it.
		this.rawBytes = bytes;
	}
	
	
	/**
	 * Constructor.  Initialize this renderer with the MetafileData from
	 * the input stream.  Once the parse is complete, this
	 * renderer is ready for use. If threaded is true, this MetafileRenderer
	 * will return to the caller immediately and parsing will continue
	 * in a separate thread.
	 * @param is the input stream to read from
	 * @param threaded indicates to spawn a new thread for parsing, or to parse in the current thread.
	 * @param headerless indicates the data starts with a bare header instead of the file header
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	public WmfRenderer(InputStream is, boolean threaded, boolean headerless) throws IOException {
		// Must be set before open(), since a non-threaded open parses at once and readHeaders()
		// checks this flag.
		this.headerless = headerless;
		open(is, threaded);
	}

	
	/**
	 * Reads the headers of the metafile.
	 */
	private void readHeaders() throws IOException {  
		
		if (this.headerless) {
			this.readBareHeader();
		}else{
			// If the data has no placeable header, reset() rewinds the 4 key bytes so the standard
			// header is read from its start.
			this.reader.mark(128);
			// key of a placeable metafile
			if (this.reader.readInt() == PLACEABLE_KEY) {
				this.readPlaceableHeader();
			}else {
				this.reader.reset();
			}
		}
		this.readStandardHeader();
	}   
	
	
	/**
	 * Reads the bare header holding the metafile type and size.
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	private void readBareHeader() throws IOException {
		this.metafileType = this.reader.readShort();
		// The stored width and height are used as pixels directly, with no DPI scaling.
		this.bounds = new Rectangle(0, 0, this.reader.readShort() /*size.width*/, this.reader.readShort() /*size.height*/);
		// The fourth field is read and ignored; toBytes() writes it as zero.
		this.reader.readShort();
	}
	
	
	/**
	 * Reads the placeable metafile header
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	private void readPlaceableHeader() throws IOException {
		this.placeable = true;
		int screenDpi = ScreenUtil.getScreenResolution();
		
		// This field is read and skipped.
		this.reader.readShort();
		
		short left = this.reader.readShort();
		short top = this.reader.readShort();
		
		int width = this.reader.readShort() - left;
		int height = this.reader.readShort() - top;
		short unitsPerInch = this.reader.readShort();
		
		// Example: a width of 1440 at 1440 units per inch on a 96 dpi screen gives 96 pixels. With
		// zero units per inch, the cast yields Integer.MAX_VALUE, or 0 when the width is also 0.
		int pixelWidth = (int) ((double)width / unitsPerInch * screenDpi);
		int pixelHeight = (int) ((double)height / unitsPerInch * screenDpi);
		this.bounds = new Rectangle(0, 0, pixelWidth, pixelHeight);
		
		this.reader.readInt(); // reserved
		this.reader.readShort(); // checksum
		
		// Created here with the units per inch, so readStandardHeader() keeps it instead of
		// creating its default canvas.
		this.canvas = new GdiCanvas(unitsPerInch, false);
	}
	
	
	/**
	 * Reads the standard metafile header.
	 * @exception IOException if there is an I/O error accessing the data.
	 */
	private void readStandardHeader() throws IOException {
		
		// Only the object count is kept. The other fields are consumed to reach the first record.
		this.reader.readShort();
		this.reader.readShort();
		this.reader.readShort();
		this.reader.readInt();
		short objectCount = this.reader.readShort();
		this.reader.readInt();
		this.reader.readShort();
		
		if (this.canvas == null) {
			this.canvas = new GdiCanvas(false);
		}
		this.canvas.setObjectCount(objectCount);
		
		if(this.headerless){
			// The metafile type reaches the canvas only for headerless data.
			this.canvas.setMetafileType(this.metafileType);
		}
		
	}
	
	
	/**
	 * Performs the actual parse of the file. The parser will step through
	 * all the records in the supplied file and generate an object from 
	 * each record. The set of generated objects will then be added to
	 * the supplied records Vector.
	 */
	public final void parse() throws IOException {
		MetafileRecord record;
		
		// Each parse starts a fresh record list.
		this.records = new Vector();
		this.readHeaders();
		
		do {
			try{
				// Both EOF and a null record end the loop, and the records read so far are kept.
				record = RecordFactory.readRecord(this.reader);
				
				if( record instanceof PaletteRecord || 
						record instanceof BitmapRecord || 
						record instanceof DibRecord || 
						record instanceof DibBitBlt ) {
					// These image records make paint() keep using the cached image under a
					// rotating or scaling transform.
					this.needsCache = true;
				}
				
			} catch(EOFException e){
				// the data ended
				record = null;
				break;
			}
			
			if (record != null) {
				this.records.add(record);
			} else {
				break;
			}
		} while (true);
	}

	public final byte[] toBytes() {
		if (this.reader == null) {
			return null;
		}
		
		if (this.rawBytes == null) {
			return null;
		}
		
		if (this.headerless == true) {
			return rawBytes;
		}
		
		// Example: 1000 raw bytes with a placeable header drop 22 bytes and gain the 8-byte bare
		// header, giving 986 bytes.
		int bytesToSkip = 0;
		int length = this.rawBytes.length;
		// Used in the bare header when there is no placeable header to take the size from.
		int w = 100;
		int h = 100;
		
		// the placeable header is dropped
		if (this.placeable){
			bytesToSkip += 22;
			length -= bytesToSkip;
			
			w = this.getBounds().width;
			h = this.getBounds().height;
		}
		
		// room for the bare header
		length += 8;
		
		byte[] bytes = new byte[length];

		//header
		bytes[0] = (byte)(metafileType & 0xFF);
		// Little-endian 16-bit values. Only the low 16 bits are kept, so a width of 70000 is
		// stored as 4464.
		bytes[1] = (byte)((metafileType & 0xFF00) >> 8);
		bytes[2] = (byte)(w & 0xFF);
		bytes[3] = (byte)((w & 0xFF00) >> 8);
		bytes[4] = (byte)(h & 0xFF);
		bytes[5] = (byte)((h & 0xFF00) >> 8);
		
		// Last bare-header field; readBareHeader() reads and ignores it.
		bytes[6] = 0;
		bytes[7] = 0;
		
		// The result is the bare header, the standard header and the records, which the headerless
		// constructor can read back.
		for (int i=0; i<length-8; i++){
			bytes[i+8] = this.rawBytes[bytesToSkip+i];
		}
		
		return bytes;
	}
}
