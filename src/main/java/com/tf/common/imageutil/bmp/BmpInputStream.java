/*
 * Reads BMP data by wrapping a DataInputStream, whose multi-byte reads are big-endian, and
 * reversing the byte order to get little-endian ints and shorts.
 */
package com.tf.common.imageutil.bmp;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BmpInputStream {
    DataInputStream in;

    public BmpInputStream(File file) throws IOException {
        in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
    }

    public BmpInputStream(DataInputStream in) throws IOException {
        this.in = in;
    }

    public int readLittleEndianInt() throws IOException {
        int bigEndian = in.readInt();
        // Reverses the four bytes: file bytes 28 00 00 00 read as 0x28000000 and come back as 40.
        return ((bigEndian << 24) | ((bigEndian & 0x0000ff00) << 8) | ((bigEndian & 0x00ff0000) >>> 8) | (bigEndian >>> 24));
    }

    public short readLittleEndianShort() throws IOException {
        int bigEndian = in.readUnsignedShort();
        // The cast drops the bits shifted above 16, leaving the two bytes swapped: bytes 18 00
        // give 0x1800, then 0x0018 = 24; results of 0x8000 and up turn negative.
        return (short)((bigEndian << 8) | (bigEndian >>> 8));
    }

    public byte readByte() throws IOException {
        return (byte)in.readUnsignedByte();
    }

    public void readFully(byte[] b) throws IOException {
        in.readFully(b);
    }

    public void skipBytes(long count) throws IOException {
        // Reads and discards count bytes, so an early end of stream throws EOFException rather
        // than skipping fewer bytes.
        in.readFully(new byte[(int)count]);
    }

    public void close() throws IOException {
        this.in.close();
        // Nulling the field stops finalize from closing a second time; any later call on this
        // object throws NullPointerException.
        this.in = null;
    }

    public void finalize() {
        if (in != null) {
            try {
                close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void mark(int readLimit) {
        in.mark(readLimit);
    }

    public void reset() {
        try {
            in.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
