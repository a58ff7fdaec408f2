/*
 * Supplies a TextRenderer each time get is called.
 */
package calmelio;

public interface Provider2 {
    TextRenderer get();
}
