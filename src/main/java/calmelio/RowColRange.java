package calmelio;

/**
 * Two index ranges which can be shifted together.
 */
public final class RowColRange
{
	/**
	 * Start of the first range.
	 */
	private int left;
	/**
	 * End of the first range.
	 */
	private int right;
	/**
	 * Start of the second range.
	 */
	private int top;
	/**
	 * End of the second range.
	 */
	private int bottom;
	/**
	 * Whether both ranges have the same length.
	 */
	private final boolean symmetric;


	public RowColRange(int left, int right, int top, int bottom, boolean symmetric)
	{
		// Only one of the two ranges has to be non-empty (start <= end).
		Preconditions.checkTrue(left <= right || top <= bottom);
		// A symmetric instance must start with equal lengths. shift keeps lengths, but a caller
		// passing dx != dy still moves the ranges apart.
		Preconditions.checkTrue(symmetric ? (right - left) == (bottom - top) : true);
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
		this.symmetric = symmetric;
	}


	/**
	 * @return The start of the first range
	 */
	public int getLeft()
	{
		return left;
	}


	/**
	 * @return The end of the first range
	 */
	public int getRight()
	{
		return right;
	}


	/**
	 * @return The start of the second range
	 */
	public int getTop()
	{
		return top;
	}


	/**
	 * @return The end of the second range
	 */
	public int getBottom()
	{
		return bottom;
	}


	/**
	 * @return Whether both ranges have the same length
	 */
	public boolean isSymmetric()
	{
		return symmetric;
	}


	/**
	 * Shift both ranges.
	 *
	 * @param dx offset for the first range
	 * @param dy offset for the second range
	 */
	public void shift(int dx, int dy)
	{
		left += dx;
		right += dx;
		top += dy;
		bottom += dy;
	}
}
