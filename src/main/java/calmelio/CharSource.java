/*
 * Character source read in blocks through readChars, with a cursor moved by an offset and a
 * length.
 */
package calmelio;

public interface CharSource
{
	char[] readChars(int count);
	void moveCursor(int offset, int length);
}
