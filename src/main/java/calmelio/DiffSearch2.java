/*
 * Supplies LineMapper with greedy edit-path rules: computeStart picks diagonal k-1 or k+1 at cost
 * d.
 */
package calmelio;

class DiffSearch2 extends LineMapper {
	public DiffSearch2(int leftLength, int rightLength) {
		super(new DiagonalVector(leftLength + rightLength));
	}

	@Override
	protected int computeStart(DiagonalVector diagonal, int k, int d) {
		if (k != -d && (k == d || diagonal.getValue(k - 1) >= diagonal.getValue(k + 1)))
			return diagonal.getValue(k - 1) + 1;
		return diagonal.getValue(k + 1);
	}

	@Override
	protected int computeEnd(IntRange range, int x, int y) throws ProcessingException {
		// Moves x and y together while the next pair matches and both stay within range, returning
		// the furthest x reached.
		for (; x < range.getWidth() && y < range.getHeight() && range.isPresent(x + 1, y + 1); x++, y++) {
		}
		return x;
	}

	@Override
	protected final void initialize(IntRange range, DiagonalVector diagonal) {
		diagonal.setValue(1, 0);
	}

	public int lengthAt(int i) {
		return mapLine(i) + getOffset(i);
	}
}
