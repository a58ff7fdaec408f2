/*
 * A single test that tells whether a given string matches.
 */
package calmelio;

public interface PatternMatcher2
{
  boolean matches(String s);
}
