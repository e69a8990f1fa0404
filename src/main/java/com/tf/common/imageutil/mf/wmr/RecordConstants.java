/*
 * Maps metafile record function names to their 16-bit codes, with one 32-bit key for the placeable
 * header. Each code appears once, so a switch over these constants has no clashing cases.
 */
package com.tf.common.imageutil.mf.wmr;

public interface RecordConstants
{
    //<Placeable WMF>
    public static final int PLACEABLE_KEY = 0x9AC6CDD7; 
    
    /**
     * From SETBKCOLOR down to SETBKBRUSH the low byte rises in declaration order from 0x01 to
     * 0x48, with gaps, while the high byte varies.
     */
    public static final int SETBKCOLOR =             0x0201;
    public static final int SETBKMODE =              0x0102;
    public static final int SETMAPMODE =             0x0103;
    public static final int SETROP2 =                0x0104;
    public static final int SETRELABS =              0x0105;
    public static final int SETPOLYFILLMODE =        0x0106;
    public static final int SETSTRETCHBLTMODE =      0x0107;
    public static final int SETTEXTCHAREXTRA =       0x0108;
    public static final int SETTEXTCOLOR =           0x0209;
    public static final int SETTEXTJUSTIFICATION =   0x020A;
    public static final int SETWINDOWORG =           0x020B;
    public static final int SETWINDOWEXT =           0x020C;
    public static final int SETVIEWPORTORG =         0x020D;
    public static final int SETVIEWPORTEXT =         0x020E;
    public static final int OFFSETWINDOWORG =        0x020F; 
    public static final int SCALEWINDOWEXT =         0x0410; 
    public static final int OFFSETVIEWPORTORG =      0x0211;
    public static final int SCALEVIEWPORTEXT =       0x0412;
    public static final int LINETO =                 0x0213;
    public static final int MOVETO =                 0x0214;
    public static final int EXCLUDECLIPRECT =        0x0415;
    public static final int INTERSECTCLIPRECT =      0x0416;
    public static final int ARC =                    0x0817;
    public static final int ELLIPSE =                0x0418;  
    public static final int FLOODFILL =              0x0419;  
    public static final int PIE =                    0x081A;
    public static final int RECTANGLE =              0x041B;
    public static final int ROUNDRECT =              0x061C; 
    public static final int PATBLT =                 0x061D;
    /**
     * SAVEDC, SETDIBTODEV, SETDIBPALETTE and DIBCREATEPATTERN have a zero high byte, so their full
     * code equals the low byte.
     */
    public static final int SAVEDC =                 0x001E;
    public static final int SETPIXEL =               0x041F;
    public static final int OFFSETCLIPRGN =          0x0220;
    public static final int TEXTOUT =                0x0521; 
    public static final int BITBLT =                 0x0922;
    public static final int STRETCHBLT =             0x0B23; 
    public static final int POLYGON =                0x0324;  
    public static final int POLYLINE =               0x0325;
    public static final int ESCAPE =                 0x0626; 
    public static final int RESTOREDC =              0x0127;
    public static final int SETDIBTODEV =            0x0028;  
    public static final int EXTTEXTOUT =             0x0429;  
    public static final int POLYPOLYGON =            0x012A;  
    public static final int EXTFLOODFILL =           0x012B;  
    public static final int RESIZEPALETTE =          0x012C; 
    public static final int SETLAYOUT =              0x012D; 
    public static final int SETTEXTALIGN =           0x012E;
    public static final int STRETCHDIB =             0x0830;
    
    public static final int CREATEPALETTE =          0x0231;
    public static final int STRETCHDIBITS =          0x0A32; 
    /**
     * The high byte reaches 0x0D here and 0x0F at DIBCREATEPATTERNBRUSH, the largest high byte in
     * the list apart from COMMENT.
     */
    public static final int DIBSTRETCH =             0x0D33;  
    public static final int CREATEPATTERNBRUSH =     0x0234; 
    public static final int SETDIBPALETTE =          0x0035;
    public static final int CREATEFONTINDIRECT =     0x0436;
    public static final int DIBCREATEPATTERN =       0x0037; 
    public static final int CREATEREGION =           0x0538; 
    public static final int SELECTPALETTE =          0x0139; 
    public static final int REALIZEPALETTE =         0x0940; 
    public static final int CREATEBITMAP =           0x0B41; 
    public static final int ANIMATEPALETTE =         0x0142; 
    public static final int DIBCREATEPATTERNBRUSH =  0x0F43; 
    public static final int SETBKBRUSH =             0x0548; 
    /**
     * From here through SETDIBPATTERN the low bytes fall in the 0xF0 to 0xFF range, apart from the
     * low-byte order used above.
     */
    public static final int DELETEOBJECT =           0x01F0; 
    /**
     * Several names appear twice, the second time with a 2 appended and another code (for
     * example SETTEXTCOLOR2 and SETTEXTCOLOR).
     */
    public static final int CREATEPALETTE2 =         0x00F7; 
    /**
     * SELECTOBJECT and DELETEOBJECT share the high byte 0x01 and differ only in the low byte.
     */
    public static final int SELECTOBJECT =           0x01F9; 
    public static final int CREATEPENINDIRECT =      0x02FA; 
    public static final int CREATEFONTINDIRECT2 =    0x02FB; 
    public static final int CREATEBRUSHINDIRECT =    0x02FC; 
    public static final int SETDIBPATTERN =          0x06FF; 
    public static final int SETTEXTCOLOR2 =          0x0052;
    public static final int SETMAPPERFLAGS =         0x005E;  
    public static final int SETBKMODE2 =             0x0050;   
    public static final int CREATEBRUSH =            0x014C;
    public static final int CREATEPATTERN2 =         0x014D;  
    public static final int SETPALETTEENTRIES =      0x004F;  
    public static final int SETSTRETCHDIB =          0x062F; 
    /**
     * POLYBEZIER shares low byte 0x28 with SETDIBTODEV (0x0028), so the full code must be compared
     * to tell them apart.
     */
    public static final int POLYBEZIER =             0x0228;
    public static final int SETRECT =                0x0149;  
    /**
     * Only this code has a high byte above 0x0F, and its low byte is zero.
     */
    public static final int COMMENT =                0x1000; 
    public static final int CREATEBRUSH2 =           0x02FD; 
    public static final int SETLAYOUT2 =             0x06FE; 
    
}
