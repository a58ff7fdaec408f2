/*
 * A single test of whether a string matches.
 */
package calmelio;

public interface NameMatcher {
    boolean matches(String s);
}
