/*
 * Component provider that takes a comparable value with a message, either as the value itself or
 * as a default.
 */
package calmelio;

public interface ValueSink extends ComponentProvider {
    void storeValue(Comparable value, String message);

    void storeDefault(Comparable value, String message);
}
