package calmelio;

/**
 * Single string test.
 */
public interface StringMatcher {
    boolean matches(String s);
}
