package com.tf.common.imageutil.mf.wmr;

/**
 * The names of the WMF record function codes that are not played, used to label their records.
 */
public final class RecordNameTable
{
    /**
     * CODES and NAMES are parallel arrays: the same length, and the same order.
     */
    private static final int[] CODES = {
        0x0028, 0x0035, 0x0037, 0x004F, 0x0050, 0x0052, 0x005E, 0x0105, 0x012A, 0x012B, 0x012C,
        0x0139, 0x014C, 0x014D, 0x0231, 0x0234, 0x0419, 0x0429, 0x0436, 0x0548, 0x0626, 0x062F,
        0x06FF, 0x0922, 0x0D33 };

    private static final String[] NAMES = {
        "FILLRGN", "REALIZEPALETTE", "SETPALENTRIES", "STARTPAGE", "ENDPAGE", "ABORTDOC",
        "ENDDOC", "SETRELABS", "INVERTREGION", "PAINTREGION", "SELECTCLIPREGION",
        "RESIZEPALETTE", "RESETDC", "STARTDOC", "SETMAPPERFLAGS", "SELECTPALETTE", "FLOODFILL",
        "FRAMEREGION", "ANIMATEPALETTE", "EXTFLOODFILL", "ESCAPE", "DRAWTEXT", "CREATEREGION",
        "BITBLT", "SETDIBTODEV" };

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
            // The short is masked because it is signed, so codes above 0x7FFF still match.
            if (CODES[i] == (code & 0xFFFF))
            {
                return NAMES[i];
            }
        }
        // Masking stops sign extension: -1 prints as 0xffff, not 0xffffffff.
        return "0x" + Integer.toHexString(code & 0xFFFF);
    }
}
