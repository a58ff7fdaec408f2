/*
 * Immutable grid placement made of a row and column position, a height and width span, and four
 * edge flags, all checked once in the constructor.
 */
package calmelio;

public final class GridCell {
	private final int row;
	private final int column;
	private final int height;
	private final int width;
	private final boolean topEdge;
	private final boolean bottomEdge;
	private final boolean leftEdge;
	private final boolean rightEdge;

	/**
	 * The edge flags are taken in the order top, left, bottom, right. Row and column may be 0,
	 * while height and width must be at least 1.
	 */
	public GridCell(int row, int column, int height, int width, boolean topEdge,
			boolean leftEdge, boolean bottomEdge, boolean rightEdge) {
		if (row < 0)
			throw new IllegalArgumentException("row must be positive");
		if (column < 0)
			throw new IllegalArgumentException("column must be positive");
		// For example, height 0 throws, and a cell one row tall has height 1.
		if (height < 1)
			throw new IllegalArgumentException("height must be non-zero positive");
		if (width < 1)
			throw new IllegalArgumentException("width must be non-zero positive");
		this.row = row;
		this.column = column;
		this.height = height;
		this.width = width;
		this.topEdge = topEdge;
		this.leftEdge = leftEdge;
		this.bottomEdge = bottomEdge;
		this.rightEdge = rightEdge;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public boolean hasTopEdge() {
		return topEdge;
	}

	public boolean hasBottomEdge() {
		return bottomEdge;
	}

	public boolean hasLeftEdge() {
		return leftEdge;
	}

	public boolean hasRightEdge() {
		return rightEdge;
	}
}
