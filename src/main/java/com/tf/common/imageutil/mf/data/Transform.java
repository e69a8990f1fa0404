/*
 * Holds the six floats of an EMF xForm, either read from a metafile stream or given directly, and
 * turns them into a Java AffineTransform; the setters change single entries in place.
 */
package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.EmfDataStream;

import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * A 2D affine transformation, representing the <code>xForm</code> structure
 * of EMF.
 */

public class Transform {

	float m11;
	float m12;
	float m21;
	float m22;
	float dx;
	float dy;
	
	/**
	 * Reads six floats in the order the fields are declared, so the stream must be positioned at
	 * m11.
	 */
	public Transform(EmfDataStream reader) throws IOException {
		m11 = reader.readFloat();
		m12 = reader.readFloat();
		m21 = reader.readFloat();
		m22 = reader.readFloat();
		dx = reader.readFloat();
		dy = reader.readFloat();
	}
	
	public Transform(float m11, float m12, float m21, float m22, float dx, float dy) {
		this.m11 = m11;
		this.m12 = m12;
		this.m21 = m21;
		this.m22 = m22;
		this.dx = dx;
		this.dy = dy;
	}
	
	public AffineTransform toAffineTransform() {
		// Passes the fields in AffineTransform's column order, so a point maps to x' = m11*x +
		// m21*y + dx and y' = m12*x + m22*y + dy; with m11=2, m22=3, dx=5 and the rest zero, (1,1)
		// becomes (7,3).
		return new AffineTransform(
				m11,
				m12,
				m21,
				m22,
				dx,
				dy);
	}

	public float getM11() {
		return m11;
	}

	public float getM12() {
		return m12;
	}
	
	public float getM21() {
		return m21;
	}
	
	public float getM22() {
		return m22;
	}
	
	public float getDx() {
		return dx;
	}
	
	public float getDy() {
		return dy;
	}
	
	public void setM11(float m) {
		m11 = m;
	}

	public void setM12(float m) {
		m12 = m;
	}
	
	public void setM21(float m) {
		m21 = m;
	}
	
	public void setM22(float m) {
		m22 = m;
	}
	
	public void setDx(float m) {
		dx = m;
	}
	
	public void setDy(float m) {
		dy = m;
	}
	
	public String toString() {
			return new StringBuffer()
					.append("Xform : em11(").append(m11).append("), ")
					.append("em12(").append(m12).append("), ")
					.append("em21(").append(m21).append("), ")
					
					.append("em22(").append(m22).append("), ")
					.append("eDx(").append(dx).append("), ")
					.append("eDy(").append(dy).append(")")
					.toString();
	}
	
}
