/*
 * Turns the next record of a Windows metafile stream into a record object, and separately keeps a
 * debug tally of record codes. readRecord reads a word count and a function code, picks a record
 * class for the code, then frames the parameter bytes with beginRecord. It lets the record parse
 * them and closes the frame with endRecord. End-of-file records yield null, and codes with no
 * drawing support become placeholder records rather than errors. logRecord feeds static counters
 * and a text log that every caller shares and nothing resets. Any code it does not list makes it
 * write everything gathered so far to a report file.
 */
package com.tf.common.imageutil.mf;

import com.tf.common.imageutil.mf.wmr.ArcRecord;
import com.tf.common.imageutil.mf.wmr.BrushRecord;
import com.tf.common.imageutil.mf.wmr.ChordRecord;
import com.tf.common.imageutil.mf.wmr.CreateFontIndirectRecord;
import com.tf.common.imageutil.mf.wmr.CreatePaletteRecord;
import com.tf.common.imageutil.mf.wmr.CreatePatternBrushRecord;
import com.tf.common.imageutil.mf.wmr.DeleteObjectRecord;
import com.tf.common.imageutil.mf.wmr.DibBitBlt;
import com.tf.common.imageutil.mf.wmr.DibCreatePatternBrushRecord;
import com.tf.common.imageutil.mf.wmr.DibStretchBltRecord;
import com.tf.common.imageutil.mf.wmr.EllipseRecord;
import com.tf.common.imageutil.mf.wmr.PenRecord;
import com.tf.common.imageutil.mf.wmr.RectangleRecord;
import com.tf.common.imageutil.mf.wmr.UnsupportedRecord;
import com.tf.common.imageutil.mf.wmr.RestoreDcRecord;
import com.tf.common.imageutil.mf.wmr.RecordNameTable;
import com.tf.common.imageutil.mf.wmr.RoundRectRecord;
import com.tf.common.imageutil.mf.wmr.RecordConstants;
import com.tf.common.imageutil.mf.wmr.SaveDcRecord;
import com.tf.common.imageutil.mf.wmr.ScaleViewportExtRecord;
import com.tf.common.imageutil.mf.wmr.ScaleWindowExtRecord;
import com.tf.common.imageutil.mf.wmr.SelectObjectRecord;
import com.tf.common.imageutil.mf.wmr.SetBkColorRecord;
import com.tf.common.imageutil.mf.wmr.SetBkModeRecord;
import com.tf.common.imageutil.mf.wmr.SetMapModeRecord;
import com.tf.common.imageutil.mf.wmr.SetPixelRecord;
import com.tf.common.imageutil.mf.wmr.ExcludeClipRectRecord;
import com.tf.common.imageutil.mf.wmr.SetPolyFillModeRecord;
import com.tf.common.imageutil.mf.wmr.ExtTextOutRecord;
import com.tf.common.imageutil.mf.wmr.SetRop2Record;
import com.tf.common.imageutil.mf.wmr.SetStretchBltModeRecord;
import com.tf.common.imageutil.mf.wmr.IntersectClipRectRecord;
import com.tf.common.imageutil.mf.wmr.SetTextAlignRecord;
import com.tf.common.imageutil.mf.wmr.LineTo;
import com.tf.common.imageutil.mf.wmr.SetTextCharExtraRecord;
import com.tf.common.imageutil.mf.wmr.MoveToRecord;
import com.tf.common.imageutil.mf.wmr.SetTextColorRecord;
import com.tf.common.imageutil.mf.wmr.OffsetClipRgnRecord;
import com.tf.common.imageutil.mf.wmr.SetTextJustificationRecord;
import com.tf.common.imageutil.mf.wmr.OffsetViewportOrgRecord;
import com.tf.common.imageutil.mf.wmr.SetViewportExt;
import com.tf.common.imageutil.mf.wmr.OffsetWindowOrgRecord;
import com.tf.common.imageutil.mf.wmr.SetViewportOrg;
import com.tf.common.imageutil.mf.wmr.PatBltRecord;
import com.tf.common.imageutil.mf.wmr.SetWindowExt;
import com.tf.common.imageutil.mf.wmr.PieRecord;
import com.tf.common.imageutil.mf.wmr.SetWindowOrg;
import com.tf.common.imageutil.mf.wmr.Polygon;
import com.tf.common.imageutil.mf.wmr.StretchBltRecord;
import com.tf.common.imageutil.mf.wmr.Polyline;
import com.tf.common.imageutil.mf.wmr.StretchDibRecord;
import com.tf.common.imageutil.mf.wmr.PolyPolygon;
import com.tf.common.imageutil.mf.wmr.TextOut;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Implementing RecordConstants lets PLACEABLE_KEY in logRecord be named unqualified; every member
 * here is static, so no instance is needed.
 */
public final class RecordFactory implements RecordConstants {

    /**
     * Reads one whole record starting at the stream's current position and returns it, or null for
     * an end-of-file record. The header is read first and the parameters afterwards, inside a
     * beginRecord/endRecord pair. Stream errors surface as IOException.
     */
    public static final MetafileRecord readRecord(EmfDataStream dataStream) throws IOException {

        // Stays null only for the EOF code; every other branch assigns a record, so a null result
        // always means code 0 was read, whatever its size.
        MetafileRecord record = null;
        // The record size counts 16-bit words and includes the header itself. The subtraction of 3
        // below treats this read and the next one as three words of header.
        int sizeInWords = dataStream.readInt();
        // The function code is read as a signed short; every code listed below is under 0x8000, so
        // each matches as a positive value.
        short code = dataStream.readShort();
        // Codes are matched exactly; the switch only chooses a class, and no parameter bytes are
        // read until record.read below.
        switch (code) {
            case 0x0000: // EOF
                // A 3-word EOF returns at once, before the beginRecord and endRecord calls below.
                if (sizeInWords == 0x03) {
                    // 3-word termination end of file record
                    return null;
                }
                // An EOF code with any other size leaves record null and falls through, so its
                // stated parameter bytes are still framed by beginRecord/endRecord before null is
                // returned.
                break;
            // Each supported code gets a new record built with no arguments; construction is given
            // no stream, so the chosen object parses its own parameters later in read.
            case 0x001E: // SAVEDC
                record = new SaveDcRecord();
                break;
            case 0x0201: // SETBKCOLOR
                record = new SetBkColorRecord();
                break;
            case 0x0102: // SETBKMODE
                record = new SetBkModeRecord();
                break;
            case 0x0103: // SETMAPMODE
                record = new SetMapModeRecord();
                break;
            case 0x0104: // SETROP2
                record = new SetRop2Record();
                break;
            case 0x0106: // SETPOLYFILLMODE
                record = new SetPolyFillModeRecord();
                break;
            case 0x0107: // SETSTRETCHBLTMODE
                record = new SetStretchBltModeRecord();
                break;
            case 0x0108: // SETTEXTCHAREXTRA
                record = new SetTextCharExtraRecord();
                break;
            case 0x0209: // SETTEXTCOLOR
                record = new SetTextColorRecord();
                break;
            case 0x020A: // SETTEXTJUSTIFICATION
                record = new SetTextJustificationRecord();
                break;
            case 0x020B: // SETWINDOWORG
                record = new SetWindowOrg();
                break;
            case 0x020C: // SETWINDOWEXT
                record = new SetWindowExt();
                break;
            case 0x020D: // SETVIEWPORTORG
                record = new SetViewportOrg();
                break;
            case 0x020E: // SETVIEWPORTEXT
                record = new SetViewportExt();
                break;
            case 0x020F: // OFFSETWINDOWORG
                record = new OffsetWindowOrgRecord();
                break;
            case 0x0410: // SCALEWINDOWEXT
                record = new ScaleWindowExtRecord();
                break;
            case 0x0211: // OFFSETVIEWPORTORG
                record = new OffsetViewportOrgRecord();
                break;
            case 0x0412: // SCALEVIEWPORTEXT
                record = new ScaleViewportExtRecord();
                break;
            case 0x0213: // LINETO
                record = new LineTo();
                break;
            case 0x0214: // MOVETO
                record = new MoveToRecord();
                break;
            case 0x0415: // EXCLUDECLIPRECT
                record = new ExcludeClipRectRecord();
                break;
            case 0x0416: // INTERSECTCLIPRECT
                record = new IntersectClipRectRecord();
                break;
            case 0x0817: // ARC
                record = new ArcRecord();
                break;
            case 0x0418: // ELLIPSE
                record = new EllipseRecord();
                break;
            // FLOODFILL is handled apart from the unsupported group further down but ends the same
            // way, as a placeholder named by RecordNameTable whose parameter bytes still sit
            // inside the beginRecord/endRecord frame.
            case 0x0419: // FLOODFILL
                record = new UnsupportedRecord(RecordNameTable.nameOf(code));
                break;
            case 0x081A: // PIE
                record = new PieRecord();
                break;
            case 0x041B: // RECTANGLE
                record = new RectangleRecord();
                break;
            case 0x061C: // ROUNDRECT
                record = new RoundRectRecord();
                break;
            case 0x061D: // PATBLT
                record = new PatBltRecord();
                break;
            case 0x041F: // SETPIXEL
                record = new SetPixelRecord();
                break;
            case 0x0220: // OFFSETCLIPRGN
                record = new OffsetClipRgnRecord();
                break;
            case 0x0521: // TEXTOUT
                record = new TextOut();
                break;
            case 0x0B23: // STRETCHBLT
                record = new StretchBltRecord();
                break;
            case 0x0324: // POLYGON
                record = new Polygon();
                break;
            case 0x0325: // POLYLINE
                record = new Polyline();
                break;
            case 0x0127: // RESTOREDC
                record = new RestoreDcRecord();
                break;
            case 0x012D: // SELECTOBJECT
                record = new SelectObjectRecord();
                break;
            case 0x012E: // SETTEXTALIGN
                record = new SetTextAlignRecord();
                break;
            case 0x0830: // CHORD
                record = new ChordRecord();
                break;
            case 0x0A32: // EXTTEXTOUT
                record = new ExtTextOutRecord();
                break;
            case 0x0538: // POLYPOLYGON
                record = new PolyPolygon();
                break;
            case 0x0940: // DIBBITBLT
                record = new DibBitBlt();
                break;
            case 0x0B41: // DIBSTRETCHBLT
                record = new DibStretchBltRecord();
                break;
            case 0x0142: // DIBCREATEPATTERNBRUSH
                record = new DibCreatePatternBrushRecord();
                break;
            case 0x0F43: // STRETCHDIB
                record = new StretchDibRecord();
                break;
            case 0x01F0: // DELETEOBJECT
                record = new DeleteObjectRecord();
                break;
            case 0x00F7: // CREATEPALETTE
                record = new CreatePaletteRecord();
                break;
            case 0x01F9: // CREATEPATTERNBRUSH
                record = new CreatePatternBrushRecord();
                break;
            case 0x02FA: // CREATEPENINDIRECT
                record = new PenRecord();
                break;
            case 0x02FB: // CREATEFONTINDIRECT
                record = new CreateFontIndirectRecord();
                break;
            case 0x02FC: // CREATEBRUSHINDIRECT
                record = new BrushRecord();
                break;
            // These recognised codes have no dedicated class; they fall through to one placeholder
            // built with the name RecordNameTable gives for the code, so reading continues past
            // them instead of throwing.
            case 0x0028: // FILLRGN
            case 0x0035: // REALIZEPALETTE
            case 0x0037: // SETPALENTRIES
            case 0x004F: // STARTPAGE
            case 0x0050: // ENDPAGE
            case 0x0052: // ABORTDOC
            case 0x005E: // ENDDOC
            case 0x0105: // SETRELABS
            case 0x012A: // INVERTREGION
            case 0x012B: // PAINTREGION
            case 0x012C: // SELECTCLIPREGION
            case 0x0139: // RESIZEPALETTE
            case 0x014C: // RESETDC
            case 0x014D: // STARTDOC
            case 0x0231: // SETMAPPERFLAGS
            case 0x0234: // SELECTPALETTE
            case 0x0429: // FRAMEREGION
            case 0x0436: // ANIMATEPALETTE
            case 0x0548: // EXTFLOODFILL
            case 0x0626: // ESCAPE
            case 0x062F: // DRAWTEXT
            case 0x06FF: // CREATEREGION
            case 0x0922: // BITBLT
            case 0x0D33: // SETDIBTODEV
                record = new UnsupportedRecord(RecordNameTable.nameOf(code));
                break;
            default:
                // Any other code also becomes a placeholder, labelled with the code in hex. The
                // short is widened to int first, so a code such as 0x0FFF prints as fff, while a
                // negative one like 0xFFFF sign-extends to ffffffff.
                record = new UnsupportedRecord("UnknwonWMR code : " + Integer.toHexString(code));
                break;
        }

        // Parameter length in bytes is (sizeInWords - 3) words times 2. For example, a size of 9
        // gives 12 bytes.
        dataStream.beginRecord((sizeInWords - 3) * 2);
        // The check only matters for the EOF case that falls through; endRecord below is called
        // either way, so the frame opened above is always closed on a normal return.
        if (record != null) {
            // The record parses its parameters from inside the frame opened just above. An
            // exception from read skips endRecord and propagates to the caller.
            record.read(dataStream);
        }

        // Closes the frame even when record is null; it must follow read and pair with the
        // beginRecord above.
        dataStream.endRecord();

        // Non-null for every code except 0, including unknown codes, which come back as
        // placeholders.
        return record;
    }

    /**
     * Display names for the tally, indexed to match callCounts. logRecord bumps a fixed slot per
     * code, for example SAVEDC at slot 30 and CREATEBITMAP at slot 80, the last of the 81 entries.
     * Report lines print these strings as stored, leading spaces included.
     */
    static String[] recordNames = { "PWMR_HEADER", "SETBKCOLOR", "SETBKMODE", "SETMAPMODE",
            "SETROP2", " SETRELABS", "SETPOLYFILLMODE", "SETSTRETCHBLTMODE",
            " SETTEXTCHAREXTRA", "SETTEXTCOLOR", " SETTEXTJUSTIFICATION", "SETWINDOWORG",
            "SETWINDOWEXT", "SETVIEWPORTORG", "SETVIEWPORTEXT", "OFFSETWINDOWORG", "SCALEWINDOWEXT",
            "OFFSETVIEWPORTORG", "SCALEVIEWPORTEXT", "LINETO", "MOVETO", "EXCLUDECLIPRECT",
            "INTERSECTCLIPRECT", "ARC", "ELLIPSE", " FLOODFILL", "PIE", "RECTANGLE", "ROUNDRECT",
            "PATBLT", "SAVEDC", "SETPIXEL", " OFFSETCLIPRGN", "TEXTOUT", "BITBLT", "STRETCHBLT",
            "POLYGON", "POLYLINE", "ESCAPE", "RESTOREDC", "FILLRGN", " FRAMEREGION",
            " INVERTREGION", " PAINTREGION", "  SELECTCLIPREGION", "SELECTOBJECT",
            "SETTEXTALIGN", "CHORD", " SETMAPPERFLAGS", "EXTTEXTOUT", "SETDIBTODEV",
            "SELECTPALETTE", "REALIZEPALETTE", "ANIMATEPALETTE", "SETPALENTRIES", "POLYPOLYGON",
            "RESIZEPALETTE", "DIBBITBLT", "DIBSTRETCHBLT", "DIBCREATEPATTERNBRUSH", "STRETCHDIB",
            " EXTFLOODFILL", "DELETEOBJECT", "CREATEPALETTE", "CREATEPATTERNBRUSH",
            "CREATEPENINDIRECT", "CREATEFONTINDIRECT", "CREATEBRUSHINDIRECT", " CREATEREGION",
            "ABORTDOC", "ENDDOC", "ENDPAGE", "RESETDC", "STARTDOC", "STARTPAGE", "DRAWTEXT",
            " FILLREGION", "SETLAYOUT", "POLYBEZIER16", "CREATEBITMAPINDIRECT", "CREATEBITMAP" };
    /**
     * One counter per name, sized from recordNames so every slot index used in logRecord, 0
     * through 80, is in range. The array is static and never cleared, so counts build up across
     * every logRecord call in the process.
     */
    static int[] callCounts = new int[recordNames.length];
    /**
     * Counts only the codes whose log line is marked UNSUPPORT. Codes logged as NOT SUPPORT, such
     * as REALIZEPALETTE, add to their own slot but not here.
     */
    static int unsupportedCount = 0;
    /**
     * Grows by one line per logged code through string concatenation and is written out whole by
     * each report, never trimmed.
     */
    static String log = "";

    /**
     * Tallies record codes for debugging; any code not listed here writes the
     * collected tally to a report file.
     */
    public static void logRecord(int code) {
		// Each listed code adds one to its fixed slot in callCounts and appends a line to log. The
		// cases follow code values, not slot indices, so moving a name within recordNames means
		// updating its slot number here too.
		switch (code) {
			// PLACEABLE_KEY comes from RecordConstants and is tallied in slot 0 under PWMR_HEADER.
			case PLACEABLE_KEY:
				callCounts[0]++;
				log += "PWMR_HEADER\n";
				break;
			case 0x001E: // SAVEDC
				callCounts[30]++;
				log += "SAVEDC\n";
				break;
			case 0x0028: // FILLRGN
				callCounts[40]++;
				log += "FILLRGN\n";
				break;
			// Palette codes logged as NOT SUPPORT are counted in their own slot but leave
			// unsupportedCount unchanged.
			case 0x0035: // REALIZEPALETTE
				callCounts[52]++;
				log += "   NOT SUPPORT : REALIZEPALETTE\n";
				break;
			case 0x0037: // SETPALENTRIES
				callCounts[54]++;
				log += "   NOT SUPPORT : SETPALENTRIES\n";
				break;
			case 0x004F: // STARTPAGE
				callCounts[74]++;
				log += "STARTPAGE\n";
				break;
			case 0x0050: // ENDPAGE
				callCounts[71]++;
				log += "ENDPAGE\n";
				break;
			case 0x0052: // ABORTDOC
				callCounts[69]++;
				log += "ABORTDOC\n";
				break;
			case 0x005E: // ENDDOC
				callCounts[70]++;
				log += "ENDDOC\n";
				break;
			case 0x00F7: // CREATEPALETTE
				callCounts[63]++;
				log += "CREATEPALETTE\n";
				break;
			case 0x0102: // SETBKMODE
				callCounts[2]++;
				log += "SETBKMODE\n";
				break;
			case 0x0103: // SETMAPMODE
				callCounts[3]++;
				log += "SETMAPMODE\n";
				break;
			case 0x0104: // SETROP2
				callCounts[4]++;
				log += "SETROP2\n";
				break;
			// Codes tagged UNSUPPORT raise unsupportedCount as well as their own slot, so the
			// report's final total is the sum over those cases only.
			case 0x0105: // SETRELABS
				unsupportedCount++;
				callCounts[5]++;
				log += "UNSUPPORT : SETRELABS\n";
				break;
			case 0x0106: // SETPOLYFILLMODE
				callCounts[6]++;
				log += "SETPOLYFILLMODE\n";
				break;
			case 0x0107: // SETSTRETCHBLTMODE
				callCounts[7]++;
				log += "SETSTRETCHBLTMODE\n";
				break;
			case 0x0108: // SETTEXTCHAREXTRA
				unsupportedCount++;
				callCounts[8]++;
				log += " UNSUPPORT : SETTEXTCHAREXTRA\n";
				break;
			case 0x0127: // RESTOREDC
				callCounts[39]++;
				log += "RESTOREDC\n";
				break;
			case 0x012A: // INVERTREGION
				unsupportedCount++;
				callCounts[42]++;
				log += "UNSUPPORT : INVERTREGION\n";
				break;
			case 0x012B: // PAINTREGION
				unsupportedCount++;
				callCounts[43]++;
				log += "UNSUPPORT : PAINTREGION\n";
				break;
			case 0x012C: // SELECTCLIPREGION
				unsupportedCount++;
				callCounts[44]++;
				log += "UNSUPPORT : SELECTCLIPREGION\n";
				break;
			case 0x012D: // SELECTOBJECT
				callCounts[45]++;
				log += "SELECTOBJECT\n";
				break;
			case 0x012E: // SETTEXTALIGN
				callCounts[46]++;
				log += "SETTEXTALIGN\n";
				break;
			case 0x0139: // RESIZEPALETTE
				callCounts[56]++;
				log += "   NOT SUPPORT : RESIZEPALETTE\n";
				break;
			case 0x0142: // DIBCREATEPATTERNBRUSH
				callCounts[59]++;
				log += "DIBCREATEPATTERNBRUSH\n";
				break;
			case 0x0149: // SETLAYOUT
				callCounts[77]++;
				log += "SETLAYOUT\n";
				break;
			case 0x014C: // RESETDC
				callCounts[72]++;
				log += "RESETDC\n";
				break;
			case 0x014D: // STARTDOC
				callCounts[73]++;
				log += "STARTDOC\n";
				break;
			case 0x01F0: // DELETEOBJECT
				callCounts[62]++;
				log += "DELETEOBJECT\n";
				break;
			case 0x01F9: // CREATEPATTERNBRUSH
				unsupportedCount++;
				callCounts[64]++;
				log += "UNSUPPORT : CREATEPATTERNBRUSH\n";
				break;
			case 0x0201: // SETBKCOLOR
				callCounts[1]++;
				log += "SETBKCOLOR\n";
				break;
			case 0x0209: // SETTEXTCOLOR
				callCounts[9]++;
				log += "SETTEXTCOLOR\n";
				break;
			case 0x020A: // SETTEXTJUSTIFICATION
				unsupportedCount++;
				callCounts[10]++;
				log += "UNSUPPORT : SETTEXTJUSTIFICATION\n";
				break;
			case 0x020B: // SETWINDOWORG
				callCounts[11]++;
				log += "SETWINDOWORG\n";
				break;
			case 0x020C: // SETWINDOWEXT
				callCounts[12]++;
				log += "SETWINDOWEXT\n";
				break;
			case 0x020D: // SETVIEWPORTORG
				callCounts[13]++;
				log += "SETVIEWPORTORG\n";
				break;
			case 0x020E: // SETVIEWPORTEXT
				callCounts[14]++;
				log += "SETVIEWPORTEXT\n";
				break;
			case 0x020F: // OFFSETWINDOWORG
				callCounts[15]++;
				log += "OFFSETWINDOWORG\n";
				break;
			case 0x0211: // OFFSETVIEWPORTORG
				callCounts[17]++;
				log += "OFFSETVIEWPORTORG\n";
				break;
			case 0x0213: // LINETO
				callCounts[19]++;
				log += "LINETO\n";
				break;
			case 0x0214: // MOVETO
				callCounts[20]++;
				log += "MOVETO\n";
				break;
			case 0x0220: // OFFSETCLIPRGN
				unsupportedCount++;
				callCounts[32]++;
				log += "UNSUPPORT : OFFSETCLIPRGN\n";
				break;
			// FILLREGION here, and also SETLAYOUT, CREATEBITMAPINDIRECT, CREATEBITMAP and
			// POLYBEZIER16 below, have tally slots even though readRecord sends their codes to its
			// default branch.
			case 0x0228: // FILLREGION
				unsupportedCount++;
				callCounts[76]++;
				log += "UNSUPPORT : FILLREGION\n";
				break;
			case 0x0231: // SETMAPPERFLAGS
				unsupportedCount++;
				callCounts[48]++;
				log += "UNSUPPORT : SETMAPPERFLAGS\n";
				break;
			case 0x0234: // SELECTPALETTE
				callCounts[51]++;
				log += "   NOT SUPPORT : SELECTPALETTE\n";
				break;
			case 0x02FA: // CREATEPENINDIRECT
				callCounts[65]++;
				log += "CREATEPENINDIRECT\n";
				break;
			case 0x02FB: // CREATEFONTINDIRECT
				callCounts[66]++;
				log += "CREATEFONTINDIRECT\n";
				break;
			case 0x02FC: // CREATEBRUSHINDIRECT
				callCounts[67]++;
				log += "CREATEBRUSHINDIRECT\n";
				break;
			case 0x02FD: // CREATEBITMAPINDIRECT
				callCounts[79]++;
				log += "CREATEBITMAPINDIRECT\n";
				break;
			case 0x0324: // POLYGON
				callCounts[36]++;
				log += "POLYGON\n";
				break;
			case 0x0325: // POLYLINE
				callCounts[37]++;
				log += "POLYLINE\n";
				break;
			case 0x0410: // SCALEWINDOWEXT
				callCounts[16]++;
				log += "SCALEWINDOWEXT\n";
				break;
			case 0x0412: // SCALEVIEWPORTEXT
				callCounts[18]++;
				log += "SCALEVIEWPORTEXT\n";
				break;
			case 0x0415: // EXCLUDECLIPRECT
				callCounts[21]++;
				log += "EXCLUDECLIPRECT\n";
				break;
			case 0x0416: // INTERSECTCLIPRECT
				callCounts[22]++;
				log += "INTERSECTCLIPRECT\n";
				break;
			case 0x0418: // ELLIPSE
				callCounts[24]++;
				log += "ELLIPSE\n";
				break;
			case 0x0419: // FLOODFILL
				unsupportedCount++;
				callCounts[25]++;
				log += "UNSUPPORT : FLOODFILL\n";
				break;
			case 0x041B: // RECTANGLE
				callCounts[27]++;
				log += "RECTANGLE\n";
				break;
			case 0x041F: // SETPIXEL
				callCounts[31]++;
				log += "SETPIXEL\n";
				break;
			case 0x0429: // FRAMEREGION
				unsupportedCount++;
				callCounts[41]++;
				log += "UNSUPPORT : FRAMEREGION\n";
				break;
			case 0x0436: // ANIMATEPALETTE
				callCounts[53]++;
				log += "   NOT SUPPORT : ANIMATEPALETTE\n";
				break;
			case 0x0521: // TEXTOUT
				callCounts[33]++;
				log += "TEXTOUT\n";
				break;
			case 0x0538: // POLYPOLYGON
				callCounts[55]++;
				log += "POLYPOLYGON\n";
				break;
			case 0x0548: // EXTFLOODFILL
				unsupportedCount++;
				callCounts[61]++;
				log += "UNSUPPORT : EXTFLOODFILL\n";
				break;
			case 0x061C: // ROUNDRECT
				callCounts[28]++;
				log += "ROUNDRECT\n";
				break;
			case 0x061D: // PATBLT
				callCounts[29]++;
				log += "PATBLT\n";
				break;
			case 0x0626: // ESCAPE
				callCounts[38]++;
				log += "ESCAPE\n";
				break;
			case 0x062F: // DRAWTEXT
				unsupportedCount++;
				callCounts[75]++;
				log += "UNSUPPORT : DRAWTEXT\n";
				break;
			case 0x06FE: // CREATEBITMAP
				callCounts[80]++;
				log += "CREATEBITMAP\n";
				break;
			case 0x06FF: // CREATEREGION
				unsupportedCount++;
				callCounts[68]++;
				log += "UNSUPPORT : CREATEREGION\n";
				break;
			case 0x0817: // ARC
				callCounts[23]++;
				log += "ARC\n";
				break;
			case 0x081A: // PIE
				callCounts[26]++;
				log += "PIE\n";
				break;
			case 0x0830: // CHORD
				callCounts[47]++;
				log += "CHORD\n";
				break;
			case 0x0922: // BITBLT
				unsupportedCount++;
				callCounts[34]++;
				log += "UNSUPPORT : BITBLT\n";
				break;
			case 0x0940: // DIBBITBLT
				callCounts[57]++;
				log += "DIBBITBLT\n";
				break;
			case 0x0A32: // EXTTEXTOUT
				callCounts[49]++;
				log += "EXTTEXTOUT\n";
				break;
			case 0x0B23: // STRETCHBLT
				callCounts[35]++;
				log += "STRETCHBLT\n";
				break;
			case 0x0B41: // DIBSTRETCHBLT
				callCounts[58]++;
				log += "DIBSTRETCHBLT\n";
				break;
			case 0x0D33: // SETDIBTODEV
				callCounts[50]++;
				log += "SETDIBTODEV\n";
				break;
			case 0x0F43: // STRETCHDIB
				unsupportedCount++;
				callCounts[60]++;
				log += "UNSUPPORT : STRETCHDIB\n";
				break;
			case 0x1000: // POLYBEZIER16
				unsupportedCount++;
				callCounts[78]++;
				log += "UNSUPPORT : POLYBEZIER16\n";
				break;
			// Any code not listed triggers a dump rather than a tally, and that code is neither
			// counted nor logged itself.
			default:
				try {
					// The report goes to a fixed file name resolved against the working directory.
					// FileWriter without an append flag replaces any earlier report, so only the
					// latest dump survives. Because the static state is never reset, that dump
					// still covers every code logged so far.
					FileWriter fw = new FileWriter("WMF REFERENCE CALLING.txt");
					// The raw per-code log comes first. Since log already ends in a newline, the
					// extra two newlines leave two blank lines before the counts.
					fw.write(log + "\n\n");
					// Only names with a nonzero count are listed, one "NAME : count" line each, in
					// recordNames order. For example, three SAVEDC calls give "SAVEDC : 3".
					for ( int i = 0; i < recordNames.length; i++ ) {
						if ( callCounts[i] != 0 ) {
							fw.write(recordNames[i] + " : " + callCounts[i] + "\n");
						}
					}
					// The unsupported total ends the file, with no trailing newline.
					fw.write("\nUNSUPPORT : " + unsupportedCount);
					// Closing flushes the buffered text to the file.
					fw.close();
				} catch (FileNotFoundException e) {
					// FileNotFoundException is caught before its parent IOException. Both only
					// print a stack trace, so logRecord never throws a checked exception and
					// returns normally after a failed dump.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

	}
    
}
