/*
 * Formats either a StringValue or a plain string into a string.
 */
package calmelio;

public interface ItemFormatter2 {
	String format(StringValue value);

	String format(String string);
}
