/*
 * Supplies a TextWriter each time get is called.
 */
package calmelio;

public interface Provider
{
	TextWriter get();
}
