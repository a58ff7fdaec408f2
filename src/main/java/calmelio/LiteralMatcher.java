/*
 * Matches its name literally at a position in a string.
 */
package calmelio;

class LiteralMatcher extends NamedHandler {

	public LiteralMatcher(String name) {
		super(name);
	}

	// ---------------------------------------------------------------
	// overrides NamedHandler
	// ---------------------------------------------------------------

	@Override
	public int handle(String xml, int begin) {
		// Returns the index after the match or -1; name "ab" in "xabc" from 1 gives 3, and an
		// out-of-range begin gives -1.
		return xml.startsWith(this.name, begin) ? begin + this.name.length() : -1;
	}

	// ---------------------------------------------------------------
	// overrides Object
	// ---------------------------------------------------------------

	@Override
	public String toString() {
		return this.name;
	}
}
