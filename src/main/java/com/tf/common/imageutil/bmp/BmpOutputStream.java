/*
 * Writes BMP data through a buffered DataOutputStream, reversing the byte order so ints and shorts
 * land little-endian.
 */
package com.tf.common.imageutil.bmp;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BmpOutputStream {

    DataOutputStream out;

    public BmpOutputStream(File file) throws IOException {
        this(new FileOutputStream(file));
    }

    public BmpOutputStream(OutputStream out) throws IOException {
        this.out = new DataOutputStream(new BufferedOutputStream(out));
    }

    public void writeLittleEndianInt(int value) throws IOException {
        // Mirrors the reader's swap: 40 becomes 0x28000000, which goes out as bytes 28 00 00 00.
        out.writeInt((value << 24) | ((value & 0xff00) << 8) | ((value & 0x00ff0000) >>> 8) | (value >>> 24));
    }

    public void writeLittleEndianShort(short value) throws IOException {
        // mask the high byte so negative values are not sign-extended into it
        out.writeShort((value << 8) | ((value >>> 8) & 0xff));
    }

    public void writeByte(byte b) throws IOException {
        out.writeByte(b);
    }

    public void writeBytes(byte[] b) throws IOException {
        out.write(b);
    }

    public long getSize() throws IOException {
        // DataOutputStream counts bytes as they pass through it, so the total includes bytes still
        // held in the buffer below it.
        return out.size();
    }

    public long getByteCount() throws IOException {
        return out.size();
    }

    public void close() throws IOException {
        // The field is nulled after closing so that finalize does nothing afterwards.
        this.out.flush();
        this.out.close();
        this.out = null;
    }

    public void finalize() {
        if (out != null) {
            try {
                close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
