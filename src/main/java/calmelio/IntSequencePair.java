/*
 * Compares two sequences of int hashes position by position for a line diff: isPresent(i, j) is
 * true when left hash i equals right hash j, and it runs the superclass's ensureLoaded first.
 * Width is the left length, height is the right length, and the line count is one more than the
 * largest hash in either array.
 */
package calmelio;

final class IntSequencePair extends LineSequence2
{
	private final int size;
	private final int[] firstSequence;
	private final int[] secondSequence;

	public IntSequencePair(int[] first, int[] second, EntryList firstEntries, EntryList secondEntries, CancellableAction cancellableAction)
	{
		super(cancellableAction);

		// Copy arrays so later changes by the caller have no effect
		int[] copyFirst = copyArray(first);
		int[] copySecond = copyArray(second);
		// maxOf starts at 0, so empty or all-negative arrays give a count of 1; left {0, 4} and
		// right {2} give 5.
		size = Math.max(maxOf(copyFirst), maxOf(copySecond)) + 1;
		firstSequence = copyFirst;
		secondSequence = copySecond;
	}

	@Override
	public int getLineCount()
	{
		return size;
	}
	
	@Override
	public int[] getLeftHashes()
	{
		return firstSequence;
	}

	@Override
	public int[] getRightHashes()
	{
		return secondSequence;
	}

	@Override
	public int getWidth()
	{
		return firstSequence.length;
	}

	@Override
	public int getHeight()
	{
		return secondSequence.length;
	}

	@Override
	public boolean isPresent(int leftIndex, int rightIndex) throws ProcessingException
	{
	   ensureLoaded();
		return firstSequence[leftIndex] == secondSequence[rightIndex];
	}

	private int[] copyArray(int[] values)
	{
		int[] copy = new int[values.length];

		System.arraycopy(values, 0, copy, 0, values.length);

		return copy;
	}

	private int maxOf(int[] values)
	{
		int max = 0;
		for (int value : values)
		{
			max = Math.max(max, value);
		}

		return max;
	}
}
