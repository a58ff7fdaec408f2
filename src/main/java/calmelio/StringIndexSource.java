/*
 * Named base for looking up a token by index; accepts returns false unless overridden.
 */
package calmelio;

public abstract class StringIndexSource {
	protected final String name;

	public abstract int lookup(String token, int index);

	protected StringIndexSource(String name) {
		this.name = name;
	}

	public boolean accepts(String token, int index) {
		return false;
	}
}
