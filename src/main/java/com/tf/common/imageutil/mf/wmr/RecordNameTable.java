package com.tf.common.imageutil.mf.wmr;

/**
 * The names of the WMF record function codes, used to label records that are not played.
 */
public final class RecordNameTable
{
    private static final int[] CODES = {
        0x0000, 0x001E, 0x0028, 0x0035, 0x0037, 0x004F, 0x0050, 0x0052, 0x005E, 0x00F7,
        0x0102, 0x0103, 0x0104, 0x0105, 0x0106, 0x0107, 0x0108, 0x0127, 0x012A, 0x012B,
        0x012C, 0x012D, 0x012E, 0x0139, 0x0142, 0x0149, 0x014C, 0x014D, 0x01F0, 0x01F9,
        0x0201, 0x0209, 0x020A, 0x020B, 0x020C, 0x020D, 0x020E, 0x020F, 0x0211, 0x0213,
        0x0214, 0x0220, 0x0228, 0x0231, 0x0234, 0x02FA, 0x02FB, 0x02FC, 0x02FD, 0x0324,
        0x0325, 0x0410, 0x0412, 0x0415, 0x0416, 0x0418, 0x0419, 0x041B, 0x041F, 0x0429,
        0x0436, 0x0521, 0x0538, 0x0548, 0x061C, 0x061D, 0x0626, 0x062F, 0x06FE, 0x06FF,
        0x0817, 0x081A, 0x0830, 0x0922, 0x0940, 0x0A32, 0x0B23, 0x0B41, 0x0D33, 0x0F43 };

    private static final String[] NAMES = {
        "EOF", "SAVEDC", "FILLRGN", "REALIZEPALETTE", "SETPALENTRIES", "STARTPAGE", "ENDPAGE",
        "ABORTDOC", "ENDDOC", "CREATEPALETTE",
        "SETBKMODE", "SETMAPMODE", "SETROP2", "SETRELABS", "SETPOLYFILLMODE", "SETSTRETCHBLTMODE",
        "SETTEXTCHAREXTRA", "RESTOREDC", "INVERTREGION", "PAINTREGION",
        "SELECTCLIPREGION", "SELECTOBJECT", "SETTEXTALIGN", "RESIZEPALETTE",
        "DIBCREATEPATTERNBRUSH", "SETLAYOUT", "RESETDC", "STARTDOC", "DELETEOBJECT",
        "CREATEPATTERNBRUSH",
        "SETBKCOLOR", "SETTEXTCOLOR", "SETTEXTJUSTIFICATION", "SETWINDOWORG", "SETWINDOWEXT",
        "SETVIEWPORTORG", "SETVIEWPORTEXT", "OFFSETWINDOWORG", "OFFSETVIEWPORTORG", "LINETO",
        "MOVETO", "OFFSETCLIPRGN", "FILLREGION", "SETMAPPERFLAGS", "SELECTPALETTE",
        "CREATEPENINDIRECT", "CREATEFONTINDIRECT", "CREATEBRUSHINDIRECT", "CREATEBITMAPINDIRECT",
        "POLYGON",
        "POLYLINE", "SCALEWINDOWEXT", "SCALEVIEWPORTEXT", "EXCLUDECLIPRECT", "INTERSECTCLIPRECT",
        "ELLIPSE", "FLOODFILL", "RECTANGLE", "SETPIXEL", "FRAMEREGION",
        "ANIMATEPALETTE", "TEXTOUT", "POLYPOLYGON", "EXTFLOODFILL", "ROUNDRECT", "PATBLT",
        "ESCAPE", "DRAWTEXT", "CREATEBITMAP", "CREATEREGION",
        "ARC", "PIE", "CHORD", "BITBLT", "DIBBITBLT", "EXTTEXTOUT", "STRETCHBLT", "DIBSTRETCHBLT",
        "SETDIBTODEV", "STRETCHDIB" };

    private RecordNameTable()
    {
    }

    /**
     * @return the name of a function code, or the code in hexadecimal if it has none
     */
    public static String nameOf(short code)
    {
        for (int i = 0; i < CODES.length; i++)
        {
            if (CODES[i] == (code & 0xFFFF))
            {
                return NAMES[i];
            }
        }
        return "0x" + Integer.toHexString(code & 0xFFFF);
    }
}
