package calmelio;

/**
 * The class <code>IntBounds</code> holds four integer bounds: left, top,
 * right and bottom.
 */
class IntBounds {
	//
	// Member
	//

	private int left;

	private int top;

	private int right;

	private int bottom;

	//
	// Getter/Setter
	//

	/**
	 * Returns the left bound.
	 * 
	 * @return the left bound
	 */
	public int getLeft() {

		return left;
	}

	/**
	 * Returns the top bound.
	 * 
	 * @return the top bound
	 */
	public int getTop() {

		return top;
	}

	/**
	 * Returns the right bound.
	 * 
	 * @return the right bound
	 */
	public int getRight() {
		return right;
	}

	/**
	 * Returns the bottom bound.
	 * 
	 * @return the bottom bound
	 */
	public int getBottom() {
		return bottom;
	}

	/**
	 * Resets all bounds to 0.
	 */
	public void clear() {
		left= 0;
		top= 0;
		right= 0;
		bottom= 0;
	}

	/**
	 * Sets all bounds to the specified values.
	 * 
	 * @param left the left bound
	 * @param top the top bound
	 * @param right the right bound
	 * @param bottom the bottom bound
	 */
	public void set(final int left, final int top, final int right, final int bottom) {
		// Requires non-negative left and top, with right not less than left and bottom not less
		// than top; zero width or height is allowed.
		Checks.ensure(0 <= left && left <= right);
		Checks.ensure(0 <= top && top <= bottom);

		this.left= left;
		this.top= top;
		this.right= right;
		this.bottom= bottom;
	}

}
