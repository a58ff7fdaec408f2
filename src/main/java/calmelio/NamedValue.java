/*
 * Pairs a display label with an arbitrary value object.
 */
package calmelio;

public interface NamedValue {

	String getLabel();

	Object getValue();
}
