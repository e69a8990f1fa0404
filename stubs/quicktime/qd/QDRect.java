// Stand-in for QuickTime for Java's rectangle, which no registry serves: the bounds of an
// imported picture.
package quicktime.qd;

/**
 * A rectangle at the origin.
 */
public class QDRect {
	
	private final int width;
	private final int height;
	
	/**
	 * Constructs an empty rectangle.
	 */
	public QDRect() {
		this(0, 0);
	}
	
	/**
	 * Constructs a rectangle of the given size.
	 * @param width the width
	 * @param height the height
	 */
	public QDRect(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}

}
