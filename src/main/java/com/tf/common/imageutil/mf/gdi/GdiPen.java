/*
 * Holds a GDI pen's style, thickness and color and turns them into Java2D BasicStroke objects.
 * applyTo builds the stroke at apply time from the style and the thickness scaled by the
 * RenderContext, sets color and stroke on the Graphics2D, and then records the pen with selectPen.
 * Style 5 counts as cosmetic: it is always 1 unit wide and takes its color from the current brush.
 * The two static factories use the same style-to-dash mapping; createStroke fixes round caps,
 * while createStrokeWithCapJoin takes cap and join from the caller.
 */
package com.tf.common.imageutil.mf.gdi;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

public final class GdiPen implements GdiObject, GdiPenLike {

    int style = 0;

    double thickness = 1.0;

    Color color;

    private BasicStroke stroke;

    public GdiPen(int style, double thickness, Color color) {

        // A zero thickness is treated as 1.
        if (thickness == 0.0) {
            this.thickness = 1.0;
        } else {
            this.thickness = thickness;
        }

        this.style = style;
        this.color = color;
    }

    public final static BasicStroke createStroke(int style, double thickness) {
        // Pens thicker than 1 are forced solid unless the style is 5 or 6, so style 2 with
        // thickness 3 gives a solid stroke 3 wide.
        if (thickness > 1 && style != 5 && style != 6) {
            style = 0;
        }
        
        // BasicStroke rejects a negative width, so a thickness of -2 is drawn as 2.
        if (thickness < 0) thickness *= -1;

        switch (style) {
        case 1: { // -----
            // Dash arrays alternate drawn and skipped lengths in user space: 10 drawn, then 8
            // skipped.
            float[] dashList = new float[] {10f, 8f};
            return new BasicStroke((float)thickness, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_MITER, 10.0f, dashList, 0f);
        }
        case 3: { // _._._
            float dashList[] = new float[] {10f, 8f, 2f, 8f};
            return new BasicStroke((float)thickness, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_MITER, 10.0f, dashList, 0);
        }
        case 2: { // .....
            float dashList[] = new float[] {2f, 4f};
            return new BasicStroke((float)thickness, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_MITER, 10.0f, dashList, 0f);
        }
        case 4: { // -.-.-.
            float dashList[] = new float[] {10f, 4f, 2f, 4f, 2f, 4f};
            // A miter limit of 0 is accepted here only because the join is JOIN_ROUND; BasicStroke
            // requires at least 1 with JOIN_MITER.
            return new BasicStroke((float)thickness, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_ROUND, 0.0f, dashList, 0f);
        }
        case 5: { // ----- 1 pixel wide
            // The thickness is ignored for this style, so the stroke is always 1 wide.
            return new BasicStroke(1f, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_MITER, 10.0f);
        }
        case 6: {
            // The single-argument constructor uses BasicStroke's default square caps and miter
            // joins, unlike the round caps of the other cases.
            return new BasicStroke((float)thickness);
        }
        case 8: {
            return new BasicStroke((float)thickness, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_MITER, 10.0f);
        }
        case 0: { // -----
            return new BasicStroke((float)thickness, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_MITER, 10f);
        }
        // Styles 7 and values outside 0..8 are drawn solid.
        default:
            System.err.println("Not supported pen, type " + style);
            return new BasicStroke((float)thickness);
        }
    }
    
    public final static BasicStroke createStrokeWithCapJoin(int style,
            double thickness, int cap, int join) {
        
        // Unlike createStroke, this method maps a thickness of 0 to 1. Styles without a case,
        // including 7 and 8, return null.
        if (thickness > 1 && style != 5 && style != 6) {
            style = 0;
        }
        if (thickness == 0) thickness = 1.0;

        switch (style) {
        case 1: { // -----
            float dashList[] = { 10f, 8f };
            return new BasicStroke((float) thickness, cap, join, 10.0f,
                    dashList, 0f);
        }
        case 3: { // _._._
            float dashList[] = { 10f, 8f, 2f, 8f };
            return new BasicStroke((float) thickness, cap, join, 10f,
                    dashList, 0);
        }
        case 2: { // .....
            float dashList[] = { 2f, 4f };
            return new BasicStroke((float) thickness, cap, join, 10f,
                    dashList, 0f);
        }
        case 4: { // -.-.-.
            float dashList[] = { 10f, 4f, 2f, 4f, 2f, 4f };
            return new BasicStroke((float) thickness, cap, join, 10f,
                    dashList, 0f);
        }
        case 5: { // ----- 1 pixel wide
            return new BasicStroke(1f, cap, join, 10f);
        }
        case 6: {
            return new BasicStroke((float) thickness);
        }
        case 0: { // -----
            return new BasicStroke((float) thickness, cap, join, 10f);
        }
        default:
            return null;
        }
    }

    public final void applyTo(Graphics2D g2d, RenderContext rc) {
        // The color is overwritten with the current brush's color, so the pen's own color is lost
        // once a cosmetic pen is applied.
        if (isCosmetic()) {
            // A cosmetic pen is drawn 1 pixel wide and takes its color
            // from the current brush.
            color = rc.getCurrentBrush().getColor();
        }
        
        // The stroke is rebuilt on each apply because the scaled thickness depends on the
        // context's current scaling. For style 5 the stroke still comes out 1 wide.
        stroke = createStroke(getStyle(), getScaledThickness(rc));
        g2d.setColor(color);
        g2d.setStroke(stroke);
        
        // The context is told about the pen only after the Graphics2D already carries its color
        // and stroke.
        rc.selectPen(this);
    }

    public final Color getColor() {
        return color;
    }

    public final int getStyle() {
        return style;
    }

    public final double getScaledThickness(RenderContext rc) {
        return rc.scaleLength(thickness);
    }

    public final boolean isCosmetic() {
        return style == 5;
    }

    public final String toString() {
        return "GDIPen: [Color:" + color + "\tStyle: " + style
                + "\tThikckness: " + thickness + "]";
    }

    public final double getSize() {
        // Returns the unscaled thickness, unlike getScaledThickness.
        return thickness;
    }

	public Object clone() {
		GdiPen copy = new GdiPen(style, thickness, new Color(color.getRed(),
				color.getGreen(), color.getBlue(), color.getAlpha()));
		// The stroke reference is shared rather than copied; BasicStroke is immutable, and applyTo
		// replaces it anyway.
		copy.stroke = stroke;

		return copy;
	}
}
