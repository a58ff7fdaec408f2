/*
 * Single-method contract mapping an offset and a flag to an int.
 */
package calmelio;

public interface OffsetCalculator {
	int adjust(int offset, boolean flag);
}
