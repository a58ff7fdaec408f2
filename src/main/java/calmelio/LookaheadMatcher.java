/*
 * A literal matcher that begins matching one position after startAt.
 */
package calmelio;

final class LookaheadMatcher extends LiteralMatcher {
	
	LookaheadMatcher(String acceptedFormat) {
		super(acceptedFormat);
	}
	
	@Override
	public int handle(String pattern, int startAt) {
		int lookahead = startAt + 1;
		// For example, pattern length 3 with startAt 3 gives lookahead 4, so the result is -1.
		if (pattern.length() < lookahead)
			return -1;
		return super.handle(pattern, lookahead);
	}
	
	@Override
	public String toString() {
		return '?' + this.name;
	}
}
