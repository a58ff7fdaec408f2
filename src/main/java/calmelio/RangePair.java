/*
 * Holds two inclusive ranges whose bounds code in the same package can move after construction.
 */
package calmelio;

/**
 * A pair of inclusive ranges.
 */
public class RangePair
{
	private int start1;
	private int end1;
	private int start2;
	private int end2;

	public RangePair(final int startLine1, final int endLine1, final int startLine2, final int endLine2)
	{
		// At least one range must be non-empty. The other may be empty, such as 5..4, whose length
		// is 0.
		Checks.ensure(startLine1 <= endLine1 || startLine2 <= endLine2);
		this.start1 = startLine1;
		this.end1 = endLine1;
		this.start2 = startLine2;
		this.end2 = endLine2;
	}

	public int getStart1()
	{
		return start1;
	}

	public int getEnd1()
	{
		return end1;
	}

	/**
	 * Inclusive, so 3..3 gives 1.
	 */
	public int length1()
	{
		return end1 - start1 + 1;
	}

	public int getStart2()
	{
		return start2;
	}

	public int getEnd2()
	{
		return end2;
	}

	public int length2()
	{
		return end2 - start2 + 1;
	}

	/**
	 * The setters are package-private and re-check nothing, so callers must keep the constructor's
	 * rule themselves.
	 */
	void setStart1(final int start)
	{
		start1 = start;
	}

	void setEnd1(final int end)
	{
		end1 = end;
	}

	void setStart2(final int start)
	{
		start2 = start;
	}

	void setEnd2(final int end)
	{
		end2 = end;
	}

	@Override
	public String toString()
	{
		return "["+start1+"/"+end1+"/"+start2+"/"+end2+"]";
	}
}
