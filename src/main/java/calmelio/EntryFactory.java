/*
 * Factory producing a StreamHandle from a string and two integers.
 */
package calmelio;

public interface EntryFactory {
    StreamHandle create(String str, int i, int i2);
}
