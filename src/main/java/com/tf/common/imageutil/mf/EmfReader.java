/*
 * Reads an EMF stream into a list of record objects, then builds the canvas that draws them. parse
 * first calls readHeader, which checks the signature and keeps the bounds, frame, device size and
 * millimeter size. It then reads records one at a time by their type number, creating a matching
 * Emr object or skipping the record by its size field. Each created record reads its own fields
 * from the shared reader and is added to the inherited records list in file order. Reading stops
 * at the end record or on an unexpected exception, and the canvas is set up from the header values
 * either way.
 */
package com.tf.common.imageutil.mf;

import com.tf.common.imageutil.mf.emr.EmfConstants;
import com.tf.common.imageutil.mf.emr.EmrAngleArc;
import com.tf.common.imageutil.mf.emr.EmrArc;
import com.tf.common.imageutil.mf.emr.EmrArcTo;
import com.tf.common.imageutil.mf.emr.EmrBeginPath;
import com.tf.common.imageutil.mf.emr.EmrBitBlt;
import com.tf.common.imageutil.mf.emr.EmrChord;
import com.tf.common.imageutil.mf.emr.EmrCloseFigure;
import com.tf.common.imageutil.mf.emr.EmrCreateBrushIndirect;
import com.tf.common.imageutil.mf.emr.EmrCreateDibPatternBrushPt;
import com.tf.common.imageutil.mf.emr.EmrCreateMonoBrush;
import com.tf.common.imageutil.mf.emr.EmrCreatePen;
import com.tf.common.imageutil.mf.emr.EmrDeleteObject;
import com.tf.common.imageutil.mf.emr.EmrEllipse;
import com.tf.common.imageutil.mf.emr.EmrEndPath;
import com.tf.common.imageutil.mf.emr.EmrExcludeClipRect;
import com.tf.common.imageutil.mf.emr.EmrExtCreateFontIndirectW;
import com.tf.common.imageutil.mf.emr.EmrExtCreatePen;
import com.tf.common.imageutil.mf.emr.EmrExtSelectClipRgn;
import com.tf.common.imageutil.mf.emr.EmrExtTextOutA;
import com.tf.common.imageutil.mf.emr.EmrExtTextOutW;
import com.tf.common.imageutil.mf.emr.EmrFillPath;
import com.tf.common.imageutil.mf.emr.EmrFillRgn;
import com.tf.common.imageutil.mf.emr.EmrGdiComment;
import com.tf.common.imageutil.mf.emr.EmrIntersectClipRect;
import com.tf.common.imageutil.mf.emr.EmrLineTo;
import com.tf.common.imageutil.mf.emr.EmrModifyWorldTransform;
import com.tf.common.imageutil.mf.emr.EmrMoveToEx;
import com.tf.common.imageutil.mf.emr.EmrPie;
import com.tf.common.imageutil.mf.emr.EmrPolyBezier;
import com.tf.common.imageutil.mf.emr.EmrPolyBezier16;
import com.tf.common.imageutil.mf.emr.EmrPolyBezierTo;
import com.tf.common.imageutil.mf.emr.EmrPolyBezierTo16;
import com.tf.common.imageutil.mf.emr.EmrPolyPolygon;
import com.tf.common.imageutil.mf.emr.EmrPolyPolygon16;
import com.tf.common.imageutil.mf.emr.EmrPolyPolyline;
import com.tf.common.imageutil.mf.emr.EmrPolyPolyline16;
import com.tf.common.imageutil.mf.emr.EmrPolygon;
import com.tf.common.imageutil.mf.emr.EmrPolygon16;
import com.tf.common.imageutil.mf.emr.EmrPolyline;
import com.tf.common.imageutil.mf.emr.EmrPolyline16;
import com.tf.common.imageutil.mf.emr.EmrPolylineTo;
import com.tf.common.imageutil.mf.emr.EmrPolylineTo16;
import com.tf.common.imageutil.mf.emr.EmrRectangle;
import com.tf.common.imageutil.mf.emr.EmrRestoreDc;
import com.tf.common.imageutil.mf.emr.EmrRoundRect;
import com.tf.common.imageutil.mf.emr.EmrSaveDc;
import com.tf.common.imageutil.mf.emr.EmrScaleViewportExtEx;
import com.tf.common.imageutil.mf.emr.EmrScaleWindowExtEx;
import com.tf.common.imageutil.mf.emr.EmrSelectClipPath;
import com.tf.common.imageutil.mf.emr.EmrSelectObject;
import com.tf.common.imageutil.mf.emr.EmrSetArcDirection;
import com.tf.common.imageutil.mf.emr.EmrSetBkColor;
import com.tf.common.imageutil.mf.emr.EmrSetBkMode;
import com.tf.common.imageutil.mf.emr.EmrSetMapMode;
import com.tf.common.imageutil.mf.emr.EmrSetPixelV;
import com.tf.common.imageutil.mf.emr.EmrSetPolyFillMode;
import com.tf.common.imageutil.mf.emr.EmrSetRop2;
import com.tf.common.imageutil.mf.emr.EmrSetStretchBltMode;
import com.tf.common.imageutil.mf.emr.EmrSetTextAlign;
import com.tf.common.imageutil.mf.emr.EmrSetTextColor;
import com.tf.common.imageutil.mf.emr.EmrSetViewportExtEx;
import com.tf.common.imageutil.mf.emr.EmrSetViewportOrgEx;
import com.tf.common.imageutil.mf.emr.EmrSetWindowExtEx;
import com.tf.common.imageutil.mf.emr.EmrSetWindowOrgEx;
import com.tf.common.imageutil.mf.emr.EmrStretchBlt;
import com.tf.common.imageutil.mf.emr.EmrStretchDiBits;
import com.tf.common.imageutil.mf.emr.EmrStrokeAndFillPath;
import com.tf.common.imageutil.mf.emr.EmrStrokePath;
import com.tf.common.imageutil.mf.gdi.GdiCanvas;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

/**
 * Implements EmfConstants so its constants can be used without qualification. The instance fields
 * hold values from one parse, while the static fields at the bottom are shared by every reader in
 * the JVM and only feed the record log.
 */
public final class EmfReader extends MetafileRenderer implements EmfConstants {
   /**
    * Stored by readHeader from the header; parse never reads it.
    */
   private int descriptionCount;
   /**
    * Header value stored next to descriptionCount; the reader does not seek to this offset while
    * parsing.
    */
   private int descriptionOffset;
   /**
    * These three flags start false and are set to true in parse when a window-origin,
    * window-extent or map-mode record is read. Nothing in this class resets them.
    */
   private boolean hasWindowOrigin = false;
   private boolean hasWindowExtent = false;
   private boolean hasMapMode = false;
   /**
    * Frame rectangle from the header, read as doubles, and passed unchanged to the canvas by
    * setFrame.
    */
   private Rectangle2D.Double frame;
   /**
    * Both header sizes are given to the canvas twice, once as the device size and once as the
    * reference size.
    */
   private Dimension deviceSize;
   private Dimension millimeterSize;
   private int excludeClipCount = 0;
   /**
    * Names by log index: record type n is stored at index n - 1, so type 1 maps to index 0. Filled
    * once by the static block.
    */
   private static String[] recordNames;
   /**
    * Per-name counters, parallel to recordNames and the same length. Shared across instances, so
    * counts add up over every parse in the JVM.
    */
   static int[] recordCounts;
   /**
    * Counts logged records whose types are treated as unsupported. It is static, so it is never
    * reset between readers.
    */
   static int unsupportedCount;
   /**
    * Built up one line per logged record by logRecord and written out before the count summary.
    */
   static String recordLog;

   /**
    * The stream opened here is closed by parse when it stops reading.
    */
   public EmfReader(String file, boolean threaded) throws IOException {
      super(new FileInputStream(file), threaded);
   }

   /**
    * Opens the stream from the URL right away, so network or file errors appear here as
    * IOException and not in parse.
    */
   public EmfReader(URL url, boolean threaded) throws IOException {
      super(url.openStream(), threaded);
   }

   /**
    * Wraps the array in a ByteArrayInputStream; parse reads it the same way as a file stream.
    */
   public EmfReader(byte[] bytesData, boolean threaded) throws IOException {
      super(new ByteArrayInputStream(bytesData), threaded);
   }

   /**
    * Uses the caller's stream as given. parse closes the reader at the end record, on a header
    * failure and on any non-format exception, so the caller should not expect to keep using this
    * stream.
    */
   public EmfReader(InputStream inputData, boolean threaded) throws IOException {
      super(inputData, threaded);
   }

   /**
    * Reads the whole metafile into records and then creates and sizes the canvas. Call it once
    * after construction, since the header and records come from the same one-pass reader. It
    * throws only if the header fails. Errors after the header either resume the loop
    * (EmfFormatException) or end reading quietly and keep the records already read.
    */
   public final void parse() throws IOException {
      try {
         // The header must be read first because it checks the signature, creates the records list
         // and sets the sizes the canvas uses later.
         this.readHeader();
      } catch (IOException | RuntimeException e) {
         // A bad header closes the stream before the exception goes to the caller, so a failed
         // parse leaves no stream open and builds no canvas.
         this.reader.close();
         throw e;
      }
      // The log file and counters are used only when this flag is true.
      boolean isLog = false;

      // The outer loop lets the EmfFormatException handler jump back into record reading with
      // continue. Every other path reaches the canvas setup and the return, so this loop runs its
      // body to the end only once.
      while(true) {
         try {
            // Each pass reads one record: its type number first, then either the record body or a
            // skip over it. The loop ends only at the end record or when an exception is thrown.
            while(true) {
               // The type is read here, but the size field is left for skipRecord or for the
               // record's own read method to consume.
               int recordType = this.reader.readInt();
               // record type 14 marks the end of the record stream
               if (recordType == 14) {
                  if (isLog) {
                     try {
                        // The log goes to a fixed relative file name in the working directory and
                        // is overwritten on every logged parse.
                        FileWriter writer = new FileWriter("EMF REFERENCE CALLING.txt");
                        writer.write(recordLog + "\n\n");

                        // Writes only the names seen at least once. Because the counters are
                        // static, this includes counts from earlier parses in the same JVM.
                        for(int i = 0; i < recordNames.length; ++i) {
                           if (recordCounts[i] != 0) {
                              writer.write(recordNames[i] + " : " + recordCounts[i] + "\n");
                           }
                        }

                        writer.write("\nUNSUPPORT : " + unsupportedCount);
                        writer.close();
                     } catch (FileNotFoundException e) {
                        e.printStackTrace();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  // Closes the stream before leaving the inner loop, so the canvas setup below
                  // runs with the input already closed.
                  this.reader.close();
                  break;
               }

               // Stays null for skipped types, and that null decides whether anything is read into
               // and added to records.
               MetafileRecord record = null;
               if (isLog) {
                  this.logRecord(recordType);
               }

               // Types listed with the default are skipped by size and never stored. Every type
               // with its own case gets a fresh record object that reads its body after the
               // switch.
               switch (recordType) {
                  // These types, and any type not named below (for example a number above the last
                  // case), are passed over using their size field. Skipping them keeps the stream
                  // lined up on the next record.
                  case 0:
                  case 1:
                  case 13:
                  case 14:
                  case 16:
                  case 23:
                  case 26:
                  case 28:
                  case 35:
                  case 48:
                  case 49:
                  case 50:
                  case 51:
                  case 52:
                  case 53:
                  case 56:
                  case 58:
                  case 65:
                  case 66:
                  case 68:
                  case 72:
                  case 73:
                  case 74:
                  case 78:
                  case 79:
                  case 80:
                  case 92:
                  case 96:
                  case 97:
                  case 99:
                  case 100:
                  case 101:
                  case 102:
                  case 103:
                  case 104:
                  default:
                     // Consumes the size field and the rest of the body so the next readInt lands
                     // on the following record's type.
                     this.skipRecord(this.reader, recordType);
                     break;
                  case 2:
                     record = new EmrPolyBezier();
                     break;
                  case 3:
                     record = new EmrPolygon();
                     break;
                  case 4:
                     record = new EmrPolyline();
                     break;
                  case 5:
                     record = new EmrPolyBezierTo();
                     break;
                  case 6:
                     record = new EmrPolylineTo();
                     break;
                  case 7:
                     record = new EmrPolyPolyline();
                     break;
                  case 8:
                     record = new EmrPolyPolygon();
                     break;
                  case 9:
                     // The flag is set before the body is read, so it stays true even if reading
                     // the record then fails.
                     this.hasWindowExtent = true;
                     record = new EmrSetWindowExtEx();
                     break;
                  case 10:
                     this.hasWindowOrigin = true;
                     record = new EmrSetWindowOrgEx();
                     break;
                  case 11:
                     record = new EmrSetViewportExtEx();
                     break;
                  case 12:
                     record = new EmrSetViewportOrgEx();
                     break;
                  case 15:
                     record = new EmrSetPixelV();
                     break;
                  case 17:
                     record = new EmrSetMapMode();
                     break;
                  case 18:
                     record = new EmrSetBkMode();
                     break;
                  case 19:
                     record = new EmrSetPolyFillMode();
                     break;
                  case 20:
                     // Sets the inherited needsCache flag as soon as this type is met, before its
                     // body is read; type 81 below does the same.
                     this.needsCache = true;
                     record = new EmrSetRop2();
                     break;
                  case 21:
                     record = new EmrSetStretchBltMode();
                     break;
                  case 22:
                     record = new EmrSetTextAlign();
                     break;
                  case 24:
                     record = new EmrSetTextColor();
                     break;
                  case 25:
                     record = new EmrSetBkColor();
                     break;
                  case 27:
                     record = new EmrMoveToEx();
                     break;
                  case 29:
                     // excludeClipCount counts exclude-clip records only. Intersect and other clip
                     // records leave it unchanged.
                     ++this.excludeClipCount;
                     record = new EmrExcludeClipRect();
                     break;
                  case 30:
                     record = new EmrIntersectClipRect();
                     break;
                  case 31:
                     record = new EmrScaleViewportExtEx();
                     break;
                  case 32:
                     record = new EmrScaleWindowExtEx();
                     break;
                  case 33:
                     record = new EmrSaveDc();
                     break;
                  case 34:
                     record = new EmrRestoreDc();
                     break;
                  case 36:
                     record = new EmrModifyWorldTransform();
                     break;
                  case 37:
                     record = new EmrSelectObject();
                     break;
                  case 38:
                     record = new EmrCreatePen();
                     break;
                  case 39:
                     record = new EmrCreateBrushIndirect();
                     break;
                  case 40:
                     record = new EmrDeleteObject();
                     break;
                  case 41:
                     record = new EmrAngleArc();
                     break;
                  case 42:
                     record = new EmrEllipse();
                     break;
                  case 43:
                     record = new EmrRectangle();
                     break;
                  case 44:
                     record = new EmrRoundRect();
                     break;
                  case 45:
                     record = new EmrArc();
                     break;
                  case 46:
                     record = new EmrChord();
                     break;
                  case 47:
                     record = new EmrPie();
                     break;
                  case 54:
                     record = new EmrLineTo();
                     break;
                  case 55:
                     record = new EmrArcTo();
                     break;
                  case 57:
                     record = new EmrSetArcDirection();
                     break;
                  case 59:
                     record = new EmrBeginPath();
                     break;
                  case 60:
                     record = new EmrEndPath();
                     break;
                  case 61:
                     record = new EmrCloseFigure();
                     break;
                  case 62:
                     record = new EmrFillPath();
                     break;
                  case 63:
                     record = new EmrStrokeAndFillPath();
                     break;
                  case 64:
                     record = new EmrStrokePath();
                     break;
                  case 67:
                     record = new EmrSelectClipPath();
                     break;
                  case 70:
                     record = new EmrGdiComment();
                     break;
                  case 71:
                     record = new EmrFillRgn();
                     break;
                  case 75:
                     record = new EmrExtSelectClipRgn();
                     break;
                  case 76:
                     record = new EmrBitBlt();
                     break;
                  case 77:
                     record = new EmrStretchBlt();
                     break;
                  case 81:
                     // The second of the two types that turn on needsCache.
                     this.needsCache = true;
                     record = new EmrStretchDiBits();
                     break;
                  case 82:
                     record = new EmrExtCreateFontIndirectW();
                     break;
                  case 83:
                     record = new EmrExtTextOutA();
                     break;
                  case 84:
                     record = new EmrExtTextOutW();
                     break;
                  case 85:
                     record = new EmrPolyBezier16();
                     break;
                  case 86:
                     record = new EmrPolygon16();
                     break;
                  case 87:
                     record = new EmrPolyline16();
                     break;
                  case 88:
                     record = new EmrPolyBezierTo16();
                     break;
                  case 89:
                     record = new EmrPolylineTo16();
                     break;
                  case 90:
                     record = new EmrPolyPolyline16();
                     break;
                  case 91:
                     record = new EmrPolyPolygon16();
                     break;
                  case 93:
                     record = new EmrCreateMonoBrush();
                     break;
                  case 94:
                     record = new EmrCreateDibPatternBrushPt();
                     break;
                  case 95:
                     // The last case has no break because nothing follows it in the switch.
                     record = new EmrExtCreatePen();
               }

               // Only records made by the switch are read and stored; skipped records have already
               // been consumed by skipRecord.
               if (record != null) {
                  // The record reads its own fields from the shared reader, taking over from right
                  // after the type number.
                  record.read(this.reader);
                  // Moves the reader to the end of the current record as the reader tracks it, so
                  // fields a record class does not read are still skipped before the next type
                  // number.
                  this.reader.skipToRecordEnd();
                  if (record instanceof EmrSetWindowExtEx) {
                     // The window extent also becomes the inherited page size. If several such
                     // records appear, the last one read sets the value.
                     this.pageSize = ((EmrSetWindowExtEx)record).getSize();
                     this.hasWindowExtent = true;
                  } else if (record instanceof EmrSetWindowOrgEx) {
                     this.hasWindowOrigin = true;
                  } else if (record instanceof EmrSetMapMode) {
                     this.hasMapMode = true;
                  }

                  // Records are kept in file order, and drawing them later depends on that order,
                  // for example a select-object record must come before the shape that uses it.
                  this.records.add(record);
               }
            }
         } catch (EmfFormatException e) {
            // A format error in one record resets the reader's record bounds with -1 and goes back
            // to reading the next type number. The failed record is not added to records.
            this.reader.beginRecord(-1);
            continue;
         } catch (Exception e) {
            // stop reading and build the canvas from the records read so far
            this.reader.close();
         }

         // Reached after the end record or after any non-format exception, so a stream that is cut
         // short still gets a canvas built from the records read so far.
         this.canvas = new GdiCanvas(true);
         this.canvas.setDeviceSize(this.deviceSize);
         this.canvas.setMillimeterSize(this.millimeterSize);
         this.canvas.setFrame(this.frame);
         // The header's device and millimeter sizes are used as both the actual and the reference
         // sizes, so the two pairs always match here.
         this.canvas.setReferenceDeviceSize(this.deviceSize);
         this.canvas.setReferenceMillimeterSize(this.millimeterSize);
         // Leaves the outer loop; parse has no other normal exit.
         return;
      }
   }

   /**
    * Reads the header record and keeps the values parse and the canvas need. The other fields are
    * read only to move the stream forward. It throws EmfFormatException on a wrong signature, and
    * in that case records is never created.
    */
   private void readHeader() throws IOException {
      // Record type of the header; its value is not checked.
      this.reader.readInt();
      // The header size counts the type and size ints, which have already been read.
      int headerSize = this.reader.readInt();
      // Sets the record bounds to the bytes left after the two 8 bytes already read. For example,
      // a header size of 108 gives 100, so skipToRecordEnd below stops exactly at the first
      // drawing record.
      this.reader.beginRecord(headerSize - 8);
      // Bounds go into the inherited bounds field and the frame into this class, both read in the
      // order they appear in the header.
      this.bounds = this.reader.readRect();
      this.frame = this.reader.readRect2D();
      // The signature is read as one int and compared with a fixed value, so its byte order
      // follows the reader's int decoding.
      int signature = this.reader.readInt();
      // " EMF" signature
      if (signature != 1179469088) {
         throw new EmfFormatException("Invalid meta file: wrong signature");
      } else {
         // These three ints and the two shorts after them are read only to move the stream
         // forward; their values are dropped.
         this.reader.readInt();
         this.reader.readInt();
         this.reader.readInt();
         // The record list is created only after the signature passes, right before the first
         // records are read.
         this.records = new Vector<>();
         // Two short fields, read and dropped, that come between the skipped ints and the
         // description fields.
         this.reader.readShort();
         this.reader.readShort();
         // The description count and offset are kept in fields, but the reader does not use them
         // to read or skip description text.
         this.descriptionCount = this.reader.readInt();
         this.descriptionOffset = this.reader.readInt();
         this.reader.readInt();
         // Device size and millimeter size are read as two sizes in a row and later passed to the
         // canvas as is.
         this.deviceSize = this.reader.readSize();
         this.millimeterSize = this.reader.readSize();
         // Skips any header bytes after the millimeter size, such as the rest of a longer header,
         // as set by beginRecord above.
         this.reader.skipToRecordEnd();
      }
   }

   /**
    * Prints the bounds, the frame and the given device and millimeter sizes to standard output.
    * The other parameters are accepted but do not appear in the output.
    */
   private void printHeader(int bytes, int records, int handles, int recordType, int device, Dimension deviceSize, Dimension millimeterSize) {
      System.out.println("::::EMF Header Info::::");
      System.out.println("Bounds size : " + this.bounds);
      System.out.println("Frame size: " + this.frame);
      System.out.println("Device : " + deviceSize + " \nMillimeters : " + millimeterSize + "\n");
   }

   /**
    * Skips a record whose type number has already been read. The record type is passed in, but the
    * skip does not depend on it.
    */
   private void skipRecord(EmfDataStream reader, int recordType) throws IOException {
      // The size field counts the whole record, including its 8-byte type and size ints. For
      // example, a size of 20 leaves 12 bytes to skip after the size int is read.
      reader.beginRecord(reader.readInt() - 8);
      reader.skipToRecordEnd();
   }

   /**
    * Adds the record type to the static counters and the log text, using index type - 1 for both
    * recordCounts and recordNames. Types marked unsupported also raise unsupportedCount and get a
    * prefix in the log line. Types 69, 0 and any above 104 fall to the default and are not logged
    * at all.
    */
   private void logRecord(int recordType) {
      switch (recordType) {
         // Type 1 maps to index 0, the header name; every case below follows the same offset of
         // one.
         case 1:
            ++recordCounts[0];
            recordLog = recordLog + recordNames[0] + "\n";
            break;
         case 2:
            ++recordCounts[1];
            recordLog = recordLog + recordNames[1] + "\n";
            break;
         case 3:
            ++recordCounts[2];
            recordLog = recordLog + recordNames[2] + "\n";
            break;
         case 4:
            ++recordCounts[3];
            recordLog = recordLog + recordNames[3] + "\n";
            break;
         case 5:
            ++recordCounts[4];
            recordLog = recordLog + recordNames[4] + "\n";
            break;
         case 6:
            ++recordCounts[5];
            recordLog = recordLog + recordNames[5] + "\n";
            break;
         case 7:
            ++recordCounts[6];
            recordLog = recordLog + recordNames[6] + "\n";
            break;
         case 8:
            ++recordCounts[7];
            recordLog = recordLog + recordNames[7] + "\n";
            break;
         case 9:
            ++recordCounts[8];
            recordLog = recordLog + recordNames[8] + "\n";
            break;
         case 10:
            ++recordCounts[9];
            recordLog = recordLog + recordNames[9] + "\n";
            break;
         case 11:
            ++recordCounts[10];
            recordLog = recordLog + recordNames[10] + "\n";
            break;
         case 12:
            ++recordCounts[11];
            recordLog = recordLog + recordNames[11] + "\n";
            break;
         case 13:
            // Unsupported cases raise unsupportedCount and the per-name count, and add an
            // "UNSUPPORT : " line; the record is still skipped by parse.
            ++unsupportedCount;
            ++recordCounts[12];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[12] + "\n";
            break;
         // The end type is logged with its own prefix and is not counted as unsupported.
         case 14:
            ++recordCounts[13];
            recordLog = recordLog + "END OF FILE : " + recordNames[13] + "\n";
            break;
         case 15:
            ++recordCounts[14];
            recordLog = recordLog + recordNames[14] + "\n";
            break;
         case 16:
            ++unsupportedCount;
            ++recordCounts[15];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[15] + "\n";
            break;
         case 17:
            ++recordCounts[16];
            recordLog = recordLog + recordNames[16] + "\n";
            break;
         case 18:
            ++recordCounts[17];
            recordLog = recordLog + recordNames[17] + "\n";
            break;
         case 19:
            ++recordCounts[18];
            recordLog = recordLog + recordNames[18] + "\n";
            break;
         case 20:
            ++recordCounts[19];
            recordLog = recordLog + recordNames[19] + "\n";
            break;
         case 21:
            ++recordCounts[20];
            recordLog = recordLog + recordNames[20] + "\n";
            break;
         case 22:
            ++recordCounts[21];
            recordLog = recordLog + recordNames[21] + "\n";
            break;
         case 23:
            ++unsupportedCount;
            ++recordCounts[22];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[22] + "\n";
            break;
         case 24:
            ++recordCounts[23];
            recordLog = recordLog + recordNames[23] + "\n";
            break;
         case 25:
            ++recordCounts[24];
            recordLog = recordLog + recordNames[24] + "\n";
            break;
         case 26:
            ++unsupportedCount;
            ++recordCounts[25];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[25] + "\n";
            break;
         case 27:
            ++recordCounts[26];
            recordLog = recordLog + recordNames[26] + "\n";
            break;
         case 28:
            ++unsupportedCount;
            ++recordCounts[27];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[27] + "\n";
            break;
         case 29:
            ++recordCounts[28];
            recordLog = recordLog + recordNames[28] + "\n";
            break;
         case 30:
            ++recordCounts[29];
            recordLog = recordLog + recordNames[29] + "\n";
            break;
         case 31:
            ++recordCounts[30];
            recordLog = recordLog + recordNames[30] + "\n";
            break;
         case 32:
            ++recordCounts[31];
            recordLog = recordLog + recordNames[31] + "\n";
            break;
         case 33:
            ++recordCounts[32];
            recordLog = recordLog + recordNames[32] + "\n";
            break;
         case 34:
            ++recordCounts[33];
            recordLog = recordLog + recordNames[33] + "\n";
            break;
         case 35:
            ++recordCounts[34];
            recordLog = recordLog + recordNames[34] + "\n";
            break;
         case 36:
            ++recordCounts[35];
            recordLog = recordLog + recordNames[35] + "\n";
            break;
         case 37:
            ++recordCounts[36];
            recordLog = recordLog + recordNames[36] + "\n";
            break;
         case 38:
            ++recordCounts[37];
            recordLog = recordLog + recordNames[37] + "\n";
            break;
         case 39:
            ++recordCounts[38];
            recordLog = recordLog + recordNames[38] + "\n";
            break;
         case 40:
            ++recordCounts[39];
            recordLog = recordLog + recordNames[39] + "\n";
            break;
         case 41:
            ++recordCounts[40];
            recordLog = recordLog + recordNames[40] + "\n";
            break;
         case 42:
            ++recordCounts[41];
            recordLog = recordLog + recordNames[41] + "\n";
            break;
         case 43:
            ++recordCounts[42];
            recordLog = recordLog + recordNames[42] + "\n";
            break;
         case 44:
            ++recordCounts[43];
            recordLog = recordLog + recordNames[43] + "\n";
            break;
         case 45:
            ++recordCounts[44];
            recordLog = recordLog + recordNames[44] + "\n";
            break;
         case 46:
            ++recordCounts[45];
            recordLog = recordLog + recordNames[45] + "\n";
            break;
         case 47:
            ++recordCounts[46];
            recordLog = recordLog + recordNames[46] + "\n";
            break;
         case 48:
            ++unsupportedCount;
            ++recordCounts[47];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[47] + "\n";
            break;
         case 49:
            ++unsupportedCount;
            ++recordCounts[48];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[48] + "\n";
            break;
         case 50:
            ++unsupportedCount;
            ++recordCounts[49];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[49] + "\n";
            break;
         case 51:
            ++unsupportedCount;
            ++recordCounts[50];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[50] + "\n";
            break;
         case 52:
            ++unsupportedCount;
            ++recordCounts[51];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[51] + "\n";
            break;
         case 53:
            ++unsupportedCount;
            ++recordCounts[52];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[52] + "\n";
            break;
         case 54:
            ++recordCounts[53];
            recordLog = recordLog + recordNames[53] + "\n";
            break;
         case 55:
            ++unsupportedCount;
            ++recordCounts[54];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[54] + "\n";
            break;
         case 56:
            ++unsupportedCount;
            ++recordCounts[55];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[55] + "\n";
            break;
         case 57:
            ++recordCounts[56];
            recordLog = recordLog + recordNames[56] + "\n";
            break;
         case 58:
            ++unsupportedCount;
            ++recordCounts[57];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[57] + "\n";
            break;
         case 59:
            ++recordCounts[58];
            recordLog = recordLog + recordNames[58] + "\n";
            break;
         case 60:
            ++recordCounts[59];
            recordLog = recordLog + recordNames[59] + "\n";
            break;
         case 61:
            ++recordCounts[60];
            recordLog = recordLog + recordNames[60] + "\n";
            break;
         case 62:
            ++recordCounts[61];
            recordLog = recordLog + recordNames[61] + "\n";
            break;
         case 63:
            ++recordCounts[62];
            recordLog = recordLog + recordNames[62] + "\n";
            break;
         case 64:
            ++recordCounts[63];
            recordLog = recordLog + recordNames[63] + "\n";
            break;
         case 65:
            ++unsupportedCount;
            ++recordCounts[64];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[64] + "\n";
            break;
         case 66:
            ++unsupportedCount;
            ++recordCounts[65];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[65] + "\n";
            break;
         case 67:
            ++recordCounts[66];
            recordLog = recordLog + recordNames[66] + "\n";
            break;
         case 68:
            ++unsupportedCount;
            ++recordCounts[67];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[67] + "\n";
            break;
         // Type 69 shares the default branch, so it is neither counted nor logged.
         case 69:
         default:
            break;
         // Type 70 gets the unsupported prefix in the log but does not raise unsupportedCount, and
         // its stored name already carries the same prefix text.
         case 70:
            ++recordCounts[69];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[69] + "\n";
            break;
         case 71:
            ++recordCounts[70];
            recordLog = recordLog + recordNames[70] + "\n";
            break;
         case 72:
            ++unsupportedCount;
            ++recordCounts[71];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[71] + "\n";
            break;
         case 73:
            ++unsupportedCount;
            ++recordCounts[72];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[72] + "\n";
            break;
         case 74:
            ++unsupportedCount;
            ++recordCounts[73];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[73] + "\n";
            break;
         case 75:
            ++recordCounts[74];
            recordLog = recordLog + recordNames[74] + "\n";
            break;
         case 76:
            ++recordCounts[75];
            recordLog = recordLog + recordNames[75] + "\n";
            break;
         case 77:
            ++recordCounts[76];
            recordLog = recordLog + recordNames[76] + "\n";
            break;
         case 78:
            ++unsupportedCount;
            ++recordCounts[77];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[77] + "\n";
            break;
         case 79:
            ++unsupportedCount;
            ++recordCounts[78];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[78] + "\n";
            break;
         case 80:
            ++unsupportedCount;
            ++recordCounts[79];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[79] + "\n";
            break;
         case 81:
            ++recordCounts[80];
            recordLog = recordLog + recordNames[80] + "\n";
            break;
         case 82:
            ++recordCounts[81];
            recordLog = recordLog + recordNames[81] + "\n";
            break;
         case 83:
            ++recordCounts[82];
            recordLog = recordLog + recordNames[82] + "\n";
            break;
         case 84:
            ++recordCounts[83];
            recordLog = recordLog + recordNames[83] + "\n";
            break;
         case 85:
            ++recordCounts[84];
            recordLog = recordLog + recordNames[84] + "\n";
            break;
         case 86:
            ++recordCounts[85];
            recordLog = recordLog + recordNames[85] + "\n";
            break;
         case 87:
            ++recordCounts[86];
            recordLog = recordLog + recordNames[86] + "\n";
            break;
         case 88:
            ++recordCounts[87];
            recordLog = recordLog + recordNames[87] + "\n";
            break;
         case 89:
            ++recordCounts[88];
            recordLog = recordLog + recordNames[88] + "\n";
            break;
         case 90:
            ++recordCounts[89];
            recordLog = recordLog + recordNames[89] + "\n";
            break;
         case 91:
            ++recordCounts[90];
            recordLog = recordLog + recordNames[90] + "\n";
            break;
         case 92:
            ++unsupportedCount;
            ++recordCounts[91];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[91] + "\n";
            break;
         case 93:
            ++recordCounts[92];
            recordLog = recordLog + recordNames[92] + "\n";
            break;
         case 94:
            ++recordCounts[93];
            recordLog = recordLog + recordNames[93] + "\n";
            break;
         case 95:
            ++recordCounts[94];
            recordLog = recordLog + recordNames[94] + "\n";
            break;
         case 96:
            ++unsupportedCount;
            ++recordCounts[95];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[95] + "\n";
            break;
         case 97:
            ++unsupportedCount;
            ++recordCounts[96];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[96] + "\n";
            break;
         // Type 98 raises unsupportedCount without adding the prefix to its log line.
         case 98:
            ++unsupportedCount;
            ++recordCounts[97];
            recordLog = recordLog + recordNames[97] + "\n";
            break;
         case 99:
            ++unsupportedCount;
            ++recordCounts[98];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[98] + "\n";
            break;
         case 100:
            ++unsupportedCount;
            ++recordCounts[99];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[99] + "\n";
            break;
         case 101:
            ++unsupportedCount;
            ++recordCounts[100];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[100] + "\n";
            break;
         case 102:
            ++unsupportedCount;
            ++recordCounts[101];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[101] + "\n";
            break;
         case 103:
            ++unsupportedCount;
            ++recordCounts[102];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[102] + "\n";
            break;
         case 104:
            ++unsupportedCount;
            ++recordCounts[103];
            recordLog = recordLog + "UNSUPPORT : " + recordNames[103] + "\n";
      }

   }

   static {
      // There are 104 names, indexed 0 to 103, which covers types 1 to 104 with the type - 1
      // offset used by logRecord.
      recordNames = new String[]{"HEADER", "POLYBEZIER", "POLYGON", "POLYLINE", "POLYBEZIERTO", "POLYLINETO", "POLYPOLYLINE", "POLYPOLYGON", "SETWINDOWEXTEX", "SETWINDOWORGEX", "SETVIEWPORTEXTEX", "SETVIEWPORTORGEX", "SETBRUSHORGEX", "EOF", "SETPIXELV", "SETMAPPERFLAGS", "SETMAPMODE", "SETBKMODE", "SETPOLYFILLMODE", "SETROP2", "SETSTRETCHBLTMODE", "SETTEXTALIGN", "SETCOLORADJUSTMENT", "SETTEXTCOLOR", "SETBKCOLOR", "OFFSETCLIPRGN", "MOVETOEX", "SETMETARGN", "EXCLUDECLIPRECT", "INTERSECTCLIPRECT", "SCALEVIEWPORTEXTEX", "SCALEWINDOWEXTEX", "SAVEDC", "RESTOREDC", "SETWORLDTRANSFORM", "MODIFYWORLDTRANSFORM", "SELECTOBJECT", "CREATEPEN", "CREATEBRUSHINDIRECT", "DELETEOBJECT", "ANGLEARC", "ELLIPSE", "RECTANGLE", "ROUNDRECT", "ARC", "CHORD", "PIE", "SELECTPALETTE", "CREATEPALETTE", "SETPALETTEENTRIES", "RESIZEPALETTE", "REALIZEPALETTE", "EXTFLOODFILL", "LINETO", "ARCTO", "POLYDRAW", "SETARCDIRECTION", "SETMITERLIMIT", "BEGINPATH", "ENDPATH", "CLOSEFIGURE", "FILLPATH", "STROKEANDFILLPATH", "STROKEPATH", "FLATTENPATH", "WIDENPATH", "SELECTCLIPPATH", "ABORTPATH", "_black_", "GDICOMMENT", "UNSUPPORT : FILLRGN", "FRAMERGN", "INVERTRGN", "PAINTRGN", "EXTSELECTCLIPRGN", "BITBLT", "STRETCHBLT", "MASKBLT", "PLGBLT", "SETDIBITSTODEVICE", "STRETCHDIBITS", "EXTCREATEFONTINDIRECTW", "EXTTEXTOUTA", "EXTTEXTOUTW", "POLYBEZIER16", "POLYGON16", "POLYLINE16", "POLYBEZIERTO16", "POLYLINETO16", "POLYPOLYLINE16", "POLYPOLYGON16", "POLYDRAW16", "CREATEMONOBRUSH", "CREATEDIBPATTERNBRUSHPT", "EXTCREATEPEN", "POLYTEXTOUTA", "POLYTEXTOUTW", "Unsupport : SETICMMODE", "CREATECOLORSPACE", "SETCOLORSPACE", "DELETECOLORSPACE", "GLSRECORD", "GLSBOUNDEDRECORD", "PIXELFORMAT"};
      // The counters are sized from the names array so that each index logRecord uses is valid.
      recordCounts = new int[recordNames.length];
      // Both values are set once per class load and are not reset by later parses.
      unsupportedCount = 0;
      recordLog = "";
   }
}
