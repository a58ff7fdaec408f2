/*
 * Per-side strategy for a two-sided diff. The left flag chooses which start, end, length and
 * document are read from a range pair or change source, and it reverses the foreground and border
 * colors in the display style. Five shared token categories serve as prefixes and as tags on new
 * LinkedNodes, and accepts checks a node's tag against the left key by identity.
 */
package calmelio;

public final class LineOptionSet implements LineMatchStrategy,
													ProjectFilterSource
{
	/**
	 * Static, so every instance hands out the same token objects, and the == test in accepts works
	 * whichever instance created the node.
	 */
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

	@Override
	public TokenCategory getPrefix()
	{
		return LEFT_KEY;
	}

	@Override
	public TokenCategory getApproxPrefix()
	{
		return UP_KEY;
	}

	@Override
	public TokenCategory getPlusPrefix()
	{
		return DOWN_KEY;
	}

	@Override
	public TokenCategory getMinusPrefix()
	{
		return HOME_KEY;
	}

	@Override
	public ColorStyleProvider getDisplay()
	{
		if (left)
		{
			return new ColorStyleProvider(this,
				colors.getForegroundColor(), colors.getBackgroundColor(),
				colors.getBorderColor());
		}
		else
		{
			// The right side passes the border color first and the foreground color last, the
			// reverse of the left side.
			return new ColorStyleProvider(this,
				colors.getBorderColor(), colors.getBackgroundColor(),
				colors.getForegroundColor());
		}
	}

	@Override
	public int startOf(RangePair range)
	{
		// Example: with left true a range pair gives getStart1; with left false it gives
		// getStart2. endOf and countLines follow the same rule.
		return left ? range.getStart1() : range.getStart2();
	}

	@Override
	public int endOf(RangePair range)
	{
		return left ? range.getEnd1() : range.getEnd2();
	}

	@Override
	public int countLines(RangePair range)
	{
		return left ? range.length1() : range.length2();
	}

	@Override
	public boolean isForward()
	{
		return left;
	}

	@Override
	public boolean accepts(IndexedItem item)
	{
		// The item must be a LinkedNode, otherwise the cast throws ClassCastException.
		final LinkedNode linkedNode = (LinkedNode) item;
		return linkedNode.getNode() == LEFT_KEY;
	}

	@Override
	public TextRange createFilter(DualSource source)
	{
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

	/**
	 * Each action method wraps the given list in a new LinkedNode tagged with one key; only nodes
	 * made here pass accepts.
	 */
	public LinkedNode leftAction(OrderedNodeList handler1)
	{
		return new LinkedNode(handler1, LEFT_KEY);
	}

	public LinkedNode rightAction(OrderedNodeList handler)
	{
		return new LinkedNode(handler, RIGHT_KEY);
	}

	public LinkedNode upAction(OrderedNodeList handler)
	{
		return new LinkedNode(handler, UP_KEY);
	}

	public LinkedNode downAction(OrderedNodeList handler)
	{
		return new LinkedNode(handler, DOWN_KEY);
	}

	public LinkedNode homeAction(OrderedNodeList handler)
	{
		return new LinkedNode(handler, HOME_KEY);
	}

	public Document2 selectPart(ChangeSource source)
	{
		return left ? source.getLeftSide() : source.getRightSide();
	}
}
