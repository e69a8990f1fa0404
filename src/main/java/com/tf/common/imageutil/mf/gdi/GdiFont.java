/*
 * Converts GDI logical-font parameters into an AWT Font and keeps the raw parameters for later
 * queries. The constructor normalizes height and weight, turns escapement into a radian angle, and
 * derives the final font from a plain base font by adding posture and weight attributes. applyTo
 * puts that font on the Graphics2D and then registers this object with the RenderContext as the
 * selected font. clone rebuilds a new instance from the stored values, so the same normalization
 * runs again.
 */
package com.tf.common.imageutil.mf.gdi;

import com.tf.common.font.FontFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

public final class GdiFont implements GdiObject {
    Font font;

    boolean underline;

    boolean strikeout;

    double angle;

    int charset;

    int pitch;

    int height;
    
    int width;

    float weight;

    int escapement;

    boolean italic;

    byte pitchFamily;

    String faceName;

    private static final float[] WEIGHT_SCALES = {0.5f, 0.75f, 1f, 1.5f, 1.75f, 2f, 2.25f, 2.75f};

    public GdiFont(int height,int width, int escapement, int weight,
            boolean italic, boolean underline, boolean strikeout, int charset,
            byte pitchFamily, String faceName) {
        this.escapement = escapement;
        this.faceName = faceName;
        this.pitchFamily = pitchFamily;

        // A height of 0 becomes 1 and negative heights are made positive, so -12 and 12 both
        // produce a 12-point font.
        if (height == 0) {
            height = 1;
        } else if (height < 0) {
            height = -height;
        }
        
        this.height = height;

        font = FontFactory.createFont(faceName, Font.PLAIN, height);

        Map attributes = new HashMap();

        // The escapement is in tenths of a degree, so 900 gives 90 degrees, about 1.5708 radians.
        this.angle = Math.toRadians(escapement / 10.);
        
        this.italic = italic;

        if (italic) {
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        }

        this.underline = underline;
        this.strikeout = strikeout;
        this.charset = charset;

        // A weight of 0 is treated as 400 before it is mapped.
        if (weight == 0) {
            weight = 400;
        }

        this.weight = weight;

        // Maps the GDI weight onto the TextAttribute weight scale.
        int weightIndex = (int)Math.round(weight / 100.) - 1;
        // Math.round(weight / 100.) - 1 picks the slot: 700 gives 7 - 1 = 6, which is scale 2.25.
        // 950 rounds to 10, giving 9, which is clamped to 7 (2.75). 40 rounds to 0, giving -1,
        // which is clamped to 0 (0.5).
        if (weightIndex >= WEIGHT_SCALES.length) {
            weightIndex = WEIGHT_SCALES.length - 1;
        } else if (weightIndex < 0) {
            weightIndex = 0;
        }

        attributes.put(TextAttribute.WEIGHT, new Float(WEIGHT_SCALES[weightIndex]));
        font = font.deriveFont(attributes);
    }

    public final void applyTo(Graphics2D g2d, RenderContext ctx) {
        g2d.setFont(font);
        ctx.selectFont(this);
    }

    public final double getAngle() {
        return angle;
    }

    public final Color getColor() {
        return null;
    }

    public int getLineWidth() {
        // Integer division makes the width grow by one every 14 points: size 28 gives 28 / 14 + 1
        // = 3, and any size below 14 gives 1.
        return font.getSize() / 14 + 1;
    }

    public int getCharset() {
        return charset;
    }

    public int getPitch() {
        return pitch;
    }

    public int getHeight() {
        return height;
    }

    public final String toString() {
        return font + "\r\n" + "angle: " + angle + "\r\n" + "strikeout: "
                + strikeout + "\r\n" + "underline: " + underline + "\r\n";
    }

    public final double getSize() {
        return height;
    }

	/**
	 * The stored height and weight are already normalized, and normalizing them again leaves them
	 * unchanged, so the copy derives an equivalent font.
	 */
	public Object clone() {
		return new GdiFont(height, width, escapement, (int) weight, italic,
				underline, strikeout, charset, pitchFamily, faceName);
	}
}
