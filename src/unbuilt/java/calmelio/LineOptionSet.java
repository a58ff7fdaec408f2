package calmelio;

/**
 * Key, color and range choices for one side of a diff view; left picks the first side.
 */
public final class LineOptionSet implements ArrowKeys, ResultOptions,
													ProjectFilterSource
{
	private static final TokenCategory LEFT_KEY = new TokenCategory("l=");
	private static final TokenCategory RIGHT_KEY = new TokenCategory("l\u00b0");
	private static final TokenCategory UP_KEY = new TokenCategory("l~");
	private static final TokenCategory DOWN_KEY = new TokenCategory("l+");
	private static final TokenCategory HOME_KEY = new TokenCategory("l-");

	private final ColorScheme colors;
	private final boolean left;

	public LineOptionSet(boolean left, ColorScheme colorScheme)
	{
		this.left = left;
		this.colors = colorScheme;
	}

	/**
	 * The getters return the next key in the sequence, not the one named; rightAction keeps its
	 * own key.
	 */
	@Override
	public TokenCategory getLeft()
	{
		return LEFT_KEY;
	}

	@Override
	public TokenCategory getRight()
	{
		return UP_KEY;
	}

	@Override
	public TokenCategory getUp()
	{
		return DOWN_KEY;
	}

	@Override
	public TokenCategory getDown()
	{
		return HOME_KEY;
	}

	@Override
	public ColorStyleProvider createFlags()
	{
		if (left)
		{
			return new ColorStyleProvider(this,
				colors.getForegroundColor(), colors.getBackgroundColor(),
				colors.getBorderColor());
		}
		else
		{
			// The right side swaps foreground and border colors.
			return new ColorStyleProvider(this,
				colors.getBorderColor(), colors.getBackgroundColor(),
				colors.getForegroundColor());
		}
	}

	@Override
	public int getStart(LineSpan range)
	{
		return left ? range.getFirst() : range.getFourth();
	}

	@Override
	public int getEnd(LineSpan range)
	{
		return left ? range.getSecond() : range.getFifth();
	}

	@Override
	public int getMiddle(LineSpan range)
	{
		return left ? range.getSixth() : range.getThird();
	}

	@Override
	public boolean isEnabled()
	{
		return left;
	}

	/**
	 * Accepts only nodes tagged with the left key; the cast fails for any other item type.
	 */
	@Override
	public boolean accepts(FilterTarget item)
	{
		final LinkedNode linkedNode = (LinkedNode) item;
		return linkedNode.getNode() == LEFT_KEY;
	}

	@Override
	public ResultFilter createFilter(DualSource source)
	{
		// The result builder gets a fixed factor of .5.
		return DiffResultBuilder.buildResult(source, this, .5);
	}

	public TokenCategory getLeftKey()
	{
		return LEFT_KEY;
	}

	public TokenCategory getRightKey()
	{
		return RIGHT_KEY;
	}

	public TokenCategory getUpKey()
	{
		return UP_KEY;
	}

	public TokenCategory getDownKey()
	{
		return DOWN_KEY;
	}

	public TokenCategory getHomeKey()
	{
		return HOME_KEY;
	}

	public LinkedNode leftAction(ActionTarget handler1)
	{
		return new LinkedNode(handler1, LEFT_KEY);
	}

	public LinkedNode rightAction(ActionTarget handler)
	{
		return new LinkedNode(handler, RIGHT_KEY);
	}

	public LinkedNode upAction(ActionTarget handler)
	{
		return new LinkedNode(handler, UP_KEY);
	}

	public LinkedNode downAction(ActionTarget handler)
	{
		return new LinkedNode(handler, DOWN_KEY);
	}

	public LinkedNode homeAction(ActionTarget handler)
	{
		return new LinkedNode(handler, HOME_KEY);
	}

	public Document2 selectPart(ChangeSource source)
	{
		return left ? source.getLeftDocument() : source.getRightDocument();
	}
}
