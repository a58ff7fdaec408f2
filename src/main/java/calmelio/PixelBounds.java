package calmelio;

import java.awt.Rectangle;

/**
 * Represents a rectangle with integer pixel coordinates.
 * <p>
 * The bounds start at {@link #minX minX} and {@link #minY minY} and
 * end before {@link #maxX maxX} and {@link #maxY maxY}, so the width is
 * maxX - minX and the height is maxY - minY.
 * </p>
 */
public final class PixelBounds {
	final int minX;
	final int maxX;
	final int minY;
	final int maxY;

	/**
	 * Copies a Rectangle into end-exclusive bounds without the size precondition, so an empty
	 * rectangle is accepted here.
	 */
	PixelBounds(Rectangle bounds) {
		minX = bounds.x;
		maxX = bounds.x + bounds.width;
		minY = bounds.y;
		maxY = bounds.y + bounds.height;
	}

	/**
	 * Constructor for new pixel bounds instance.
	 * 
	 * @param minx
	 *            minimum pixel of this boundary rectangle in the x direction
	 * @param maxx
	 *            end of this boundary rectangle in the x direction (exclusive)
	 * @param miny
	 *            minimum pixel of this boundary rectangle in the y direction
	 * @param maxy
	 *            end of this boundary rectangle in the y direction (exclusive)
	 * @precondition maxx &gt; minx
	 * @precondition maxy &gt; miny
	 */
	public PixelBounds(int minx, int maxx, int miny, int maxy) {
		// Zero or negative width or height fails, so every instance built here covers at least one
		// pixel.
		Preconditions.checkTrue(maxx > minx);
		Preconditions.checkTrue(maxy > miny);
		minX = minx;
		maxX = maxx;
		minY = miny;
		maxY = maxy;
	}

	/**
	 * Calculates the intersection shape of two boundary rectangles or
	 * <code>null</code>
	 * if they do not intersect.
	 * 
	 * @param other
	 *            is the other <code>PixelBounds</code> instance.
	 * @return a PixelBounds instance which represents the intersection shape
	 *         between <code>this</code>
	 *         and the parameter <code>other</code> <code>PixelBounds</code>
	 *         instance.<br>    
	 *
	 *         If the parameter <code>other</code>
	 *         does not intersect
	 *         with <code>this</code>PixelBounds instance, <code>null</code> is
	 *         returned.
	 */
	public PixelBounds intersect(PixelBounds other) {
		Preconditions.checkNotNull(other);

		int iminx = Math.max(minX, other.minX);
		int imaxx = Math.min(maxX, other.maxX);
		int iminy = Math.max(minY, other.minY);
		int imaxy = Math.min(maxY, other.maxY);

		// Bounds that only touch at an edge, e.g. x 0..5 and 5..9, give iminx == imaxx, which
		// counts as no intersection.
		if (iminx >= imaxx || iminy >= imaxy) {
			return null; // no intersection at all
		}

		return new PixelBounds(iminx, imaxx, iminy, imaxy);
	}

	/**
	 * Determines the overlapping area of <code>this</code> and the
	 * rectangle given by the arguments.
	 * 
	 * @param minx
	 *            minimum pixel of the other rectangle in the x direction
	 * @param miny
	 *            minimum pixel of the other rectangle in the y direction
	 * @param width
	 *            the width of the other rectangle.
	 * @param height
	 *            the height of the other rectangle.
	 * @return the overlapping area of the current PixelBounds and the
	 *         arguments area.
	 */
	public int overlapArea(int minx, int miny, int width, int height) {
		// Width times height of the overlap, e.g. bounds 0..10 x 0..10 and a rectangle at (5,5)
		// sized 10x10 give 5*5 = 25.
		return RangeUtils.overlapLength(minX, maxX, minx, minx + width)
				* RangeUtils.overlapLength(minY, maxY, miny, miny + height);
	}

	/**
	 * Creates a new {@link Rectangle} resembling this
	 * {@link PixelBounds PixelBounds}.
	 * 
	 * @return the {@link java.awt.Rectangle java.awt.Rectangle}
	 *         resembling this {@link PixelBounds PixelBounds}.
	 */
	public Rectangle toRectangle() {
		return new Rectangle(minX, minY, maxX - minX, maxY - minY);
	}
}
