/*
 * Matches a candidate only when the inherited delegating filter does not, inverting its result.
 */
package calmelio;

public final class SafeFilter extends DelegatingStringFilter {
  public SafeFilter(PatternMatcher2 matcher) {
    super(matcher);
  }

  @Override
  public boolean matches(String candidate) {
    return !super.matches(candidate);
  }
}
