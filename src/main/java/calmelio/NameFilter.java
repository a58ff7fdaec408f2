/*
 * Declares three string tests: prefix, suffix and exact match.
 */
package calmelio;

public interface NameFilter
{
  boolean matchesPrefix(String s);

  boolean matchesSuffix(String s);

  boolean matchesExact(String s);
}
