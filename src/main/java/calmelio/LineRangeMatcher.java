/*
 * Line matching strategy for one side of a compared range pair, also serving as a filter source
 * and display factory. A reversed matcher, made by forSource, reads the second range of each
 * RangePair, reports itself as not forward and picks the third document; matchers from of read the
 * first range and pick the first or second document by useSecond. createFilter hands itself to
 * DiffResultBuilder, and getDisplay builds cell colors from the color scheme and the reversed
 * flag.
 */
package calmelio;

public final class LineRangeMatcher implements LineMatchStrategy, ProjectFilterSource
{
	// ------------------------------------------------------------
	// constants
	// ------------------------------------------------------------

	public static final TokenCategory equalPrefix = new TokenCategory("l=");
	public static final TokenCategory approxPrefix = new TokenCategory("l~");
	public static final TokenCategory plusPrefix = new TokenCategory("l+");
	public static final TokenCategory minusPrefix = new TokenCategory("l-");

	// ------------------------------------------------------------
	// object construction
	// ------------------------------------------------------------

	public static LineRangeMatcher of(ColorScheme3 source, boolean useSecond) {
		return new LineRangeMatcher(source, false, useSecond);
	}

	public static LineRangeMatcher forSource(ColorScheme3 source) {
		return new LineRangeMatcher(source, true, false);
	}

	// ------------------------------------------------------------
	// member variables
	// ------------------------------------------------------------

	private final ColorScheme3 source;
	private final boolean reversed;
	private final boolean useSecond;

	// ------------------------------------------------------------
	// object methods
	// ------------------------------------------------------------

	private LineRangeMatcher(ColorScheme3 source, boolean reversed,boolean useSecond) {
		this.source = source;
		this.reversed = reversed;
		this.useSecond = useSecond;
	}

	// ------------------------------------------------------------

	@Override
	public TextRange createFilter(
			DualSource documents) {
		return DiffResultBuilder.buildResult(documents,
				this, 0.5);
	}

	// ------------------------------------------------------------

	@Override
	public FileStatusFactory getDisplay() {
		// The same reversed flag that selects the range side is passed to CellColors along with
		// the four scheme colors.
		return new CellColors(this, this.source.getColor(),
				this.source.getBackgroundColor(), this.source.getForegroundColor(),
				this.source.getBorderColor(), this.reversed);
	}

	// ---------------------------------------------------------------

	@Override
	public boolean accepts(IndexedItem item) {
		// Accepts only unchanged nodes; the item must be a ResourceNode.
		return ((ResourceNode)item).getKey() == ChangeType2.EQUAL;
	}

	// ------------------------------------------------------------

	@Override
	public TokenCategory getPrefix() {
		// Every instance returns the same shared static categories, whatever its reversed or
		// useSecond setting.
		return equalPrefix;
	}

	@Override
	public TokenCategory getApproxPrefix() {
		return approxPrefix;
	}

	@Override
	public TokenCategory getPlusPrefix() {
		return plusPrefix;
	}

	@Override
	public TokenCategory getMinusPrefix() {
		return minusPrefix;
	}

	// ------------------------------------------------------------

	@Override
	public int startOf(RangePair rm) {
		// For example a pair whose first range starts at 5 and second at 8 gives 5 when not
		// reversed and 8 when reversed.
		return this.reversed ? rm.getStart2() : rm.getStart1();
	}

	@Override
	public int endOf(RangePair rm) {
		return this.reversed ? rm.getEnd2() : rm.getEnd1();
	}

	@Override
	public int countLines(RangePair rm) {
		// Line counts follow the same side as startOf and endOf, so all three stay consistent for
		// one matcher.
		return this.reversed ? rm.length2() : rm.length1();
	}

	@Override
	public boolean isForward() {
		return !this.reversed;
	}

	public Document2 pick(StatusPanelModel pair) {
		// Reversed always picks the base (third) document; useSecond has effect only when not reversed.
		return this.reversed ? pair.getThirdModel() :
				(this.useSecond ? pair.getSecondModel() : pair.getFirstModel());
	}
}
