/*
 * Builds enhanced metafiles byte by byte, little-endian, and checks what EmfReader makes of them.
 * The tests cover the poly records drawn, observers told from a parsing thread, a wrong signature
 * rejected, and unknown types, overlong records and cut files tolerated. rec, poly16 and longer
 * make records, and emf wraps them in an 88-byte header and an end record. render parses and
 * renders them and returns the image, which painted and red judge by alpha and channel thresholds.
 */
package com.tf.common.imageutil.mf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EmfReaderTest {

	/** A red solid brush in slot 1, selected, and a black pen 3 units wide in slot 2, selected. */
	private static final byte[][] RED_BRUSH_WIDE_PEN = {
		rec(39, new int[] {1, 0, 0x0000FF, 0}), rec(37, new int[] {1}),
		rec(38, new int[] {2, 0, 3, 0, 0}), rec(37, new int[] {2})};

	/** A record: type, size, the ints, then the shorts padded to 4 bytes. */
	private static byte[] rec(int type, int[] ints, int... shorts) {
		// The shorts are rounded up to whole 4-byte words: three shorts take (6 + 3) / 4 * 4 = 8
		// bytes, and the last 2 stay zero.
		ByteBuffer buffer = ByteBuffer.allocate(8 + 4 * ints.length + (2 * shorts.length + 3) / 4 * 4)
				.order(ByteOrder.LITTLE_ENDIAN);
		// The size field counts the whole record, its 8-byte head included.
		buffer.putInt(type).putInt(buffer.capacity());
		for (int i : ints) {
			buffer.putInt(i);
		}
		for (int s : shorts) {
			buffer.putShort((short) s);
		}
		return buffer.array();
	}

	/** A 16-bit poly record (POLYGON16, POLYLINE16, ...): bounds, point count, points. */
	private static byte[] poly16(int type, int... xy) {
		// Every 16-bit poly record gets the bounds (0, 0, 100, 100); four points are 8 shorts, so
		// the record is 8 + 20 + 16 = 44 bytes.
		return rec(type, new int[] {0, 0, 100, 100, xy.length / 2}, xy);
	}

	/** The record with <code>extra</code> bytes of 7 added to its body. */
	private static byte[] longer(byte[] record, int extra) {
		byte[] longer = Arrays.copyOf(record, record.length + extra);
		Arrays.fill(longer, record.length, longer.length, (byte) 7);
		// Offset 4 is the size field, rewritten so the reader steps over the added bytes.
		ByteBuffer.wrap(longer).order(ByteOrder.LITTLE_ENDIAN).putInt(4, longer.length);
		return longer;
	}

	/** An EMF of the header record with the bounds (l, t, r, b), the records and the end record. */
	private static byte[] emf(int[] bounds, byte[]... records) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (byte[] r : records) {
			body.writeBytes(r);
		}
		// The end record is 8 + 12 = 20 bytes, a size the cut in the last test counts on.
		body.writeBytes(rec(14, new int[] {0, 16, 20}));
		ByteBuffer header = ByteBuffer.allocate(88).order(ByteOrder.LITTLE_ENDIAN);
		header.putInt(1).putInt(88);
		for (int b : bounds) {
			header.putInt(b);
		}
		// After the bounds come four frame ints, the signature int at offset 40 and the version.
		// Next are the file size in bytes (header and end record included) and the record count,
		// which adds 2 for header and end. Then come the handle count 3, zero fields, and the
		// device size and its size in millimetres.
		header.putInt(0).putInt(0).putInt(2646).putInt(2646).putInt(0x464D4520).putInt(0x10000)
				.putInt(88 + body.size()).putInt(records.length + 2).putShort((short) 3).putShort((short) 0)
				.putInt(0).putInt(0).putInt(0).putInt(1024).putInt(768).putInt(320).putInt(240);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(header.array());
		out.writeBytes(body.toByteArray());
		return out.toByteArray();
	}

	private static byte[][] withPen(byte[]... records) {
		byte[][] all = Arrays.copyOf(RED_BRUSH_WIDE_PEN, RED_BRUSH_WIDE_PEN.length + records.length);
		System.arraycopy(records, 0, all, RED_BRUSH_WIDE_PEN.length, records.length);
		return all;
	}

	private static BufferedImage render(byte[] data) throws Exception {
		EmfReader reader = new EmfReader(data, false);
		reader.render();
		return (BufferedImage) reader.getImage();
	}

	/** Whether the pixel is drawn: neither transparent nor white. */
	private static boolean painted(BufferedImage image, int x, int y) {
		int argb = image.getRGB(x, y);
		// A pixel counts as painted only above half alpha and off pure white.
		return (argb >>> 24) > 128 && (argb & 0xFFFFFF) != 0xFFFFFF;
	}

	private static boolean red(BufferedImage image, int x, int y) {
		int argb = image.getRGB(x, y);
		// Red needs a strong red channel and little blue; green is not checked.
		return painted(image, x, y) && (argb >> 16 & 0xFF) > 200 && (argb & 0xFF) < 60;
	}

	@Test
	public void drawsThe16BitAnd32BitPolyRecords() throws Exception {
		// The brush is red and the pen black and 3 units wide, so filled shapes are checked with
		// red and bare lines only with painted.
		BufferedImage image = render(emf(new int[] {0, 0, 100, 100}, withPen(
				poly16(86, 10, 10, 30, 10, 30, 30, 10, 30),
				rec(91, new int[] {0, 0, 100, 100, 2, 8, 4, 4}, 40, 10, 50, 10, 50, 20, 40, 20, 60, 10, 70, 10, 70, 20, 60, 20),
				poly16(87, 10, 40, 90, 40),
				poly16(85, 10, 70, 10, 50, 50, 50, 50, 70),
				rec(27, new int[] {10, 80}), poly16(89, 90, 80),
				rec(90, new int[] {0, 0, 100, 100, 2, 4, 2, 2}, 10, 90, 40, 90, 60, 90, 90, 90),
				rec(3, new int[] {75, 5, 95, 30, 4, 80, 10, 95, 10, 95, 30, 80, 30}))));
		assertTrue("POLYGON16", red(image, 20, 20));
		assertFalse(painted(image, 35, 20));
		assertTrue("POLYPOLYGON16", red(image, 45, 15) && red(image, 65, 15));
		assertFalse(painted(image, 55, 15));
		assertTrue("POLYLINE16", painted(image, 50, 40));
		assertFalse(painted(image, 50, 45));
		// At t = 0.5 the curve from (10, 70) with controls (10, 50), (50, 50) to (50, 70) lies at
		// ((10 + 30 + 150 + 50) / 8, (70 + 150 + 150 + 70) / 8) = (30, 55); it is only stroked, so
		// (30, 62) beneath it stays clear.
		assertTrue("POLYBEZIER16", painted(image, 30, 55));
		assertFalse(painted(image, 30, 62));
		assertTrue("POLYLINETO16", painted(image, 50, 80));
		assertTrue("POLYPOLYLINE16", painted(image, 25, 90) && painted(image, 75, 90));
		assertFalse(painted(image, 50, 90));
		// The 32-bit polygon's bounds begin at y 5 but its points at y 10, so (88, 2) stays clear
		// while (88, 20) inside it is red.
		assertTrue("POLYGON after its bounds", red(image, 88, 20));
		assertFalse(painted(image, 88, 2));
	}

	@Test
	public void threadedParseTellsTheObservers() throws Exception {
		PipedOutputStream out = new PipedOutputStream();
		// The 64 KiB pipe buffer holds the whole file, so the write below finishes without waiting
		// for the reader.
		EmfReader reader = new EmfReader(new PipedInputStream(out, 1 << 16), true);
		CountDownLatch done = new CountDownLatch(1);
		Thread[] parser = new Thread[1];
		// The observer notes which thread called it, and the latch lets the test wait for that
		// call.
		reader.addObserver((o, arg) -> {
			parser[0] = Thread.currentThread();
			done.countDown();
		});
		out.write(emf(new int[] {0, 0, 40, 40}, withPen(poly16(86, 10, 10, 30, 10, 30, 30, 10, 30))));
		out.close();
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// With the second argument true the parse runs off the calling thread.
		assertNotSame(Thread.currentThread(), parser[0]);
		// Rendering after the notification must draw the parsed polygon.
		reader.render();
		assertTrue(red((BufferedImage) reader.getImage(), 20, 20));
	}

	@Test(expected = EmfFormatException.class)
	public void rejectsAFileThatIsNotAnEmf() throws Exception {
		byte[] data = emf(new int[] {0, 0, 10, 10});
		// Offset 40 is the first byte of the signature int: 8 bytes of type and size, then 16 each
		// of bounds and frame. Changing it must make the constructor throw.
		data[40] = 'X';
		new EmfReader(data, false);
	}

	@Test
	public void skipsUnknownTypesAndLongBodiesAndKeepsWhatPrecedesACut() throws Exception {
		// Type 200 is one the reader must skip. The select record carries 8 extra bytes of 7, and
		// no pen is selected here.
		byte[] data = emf(new int[] {0, 0, 100, 100}, rec(200, new int[] {1, 2, 3}),
				rec(39, new int[] {1, 0, 0x0000FF, 0}), longer(rec(37, new int[] {1}), 8),
				poly16(86, 10, 10, 30, 10, 30, 30, 10, 30), poly16(86, 50, 10, 70, 10, 70, 30, 50, 30));
		BufferedImage image = render(data);
		assertTrue("after an unknown type and a long SELECTOBJECT", red(image, 20, 20));
		assertTrue(red(image, 60, 20));

		// Dropping 30 bytes removes the 20-byte end record and 10 of the second polygon's 44, so
		// only the first polygon is whole.
		image = render(Arrays.copyOf(data, data.length - 20 - 10));
		assertTrue("before the cut", red(image, 20, 20));
		assertFalse("cut", painted(image, 60, 20));
	}
}
