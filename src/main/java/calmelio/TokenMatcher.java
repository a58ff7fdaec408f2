/*
 * Splits a pattern at the separator into trimmed glob patterns and matches a value if any glob
 * matches. For example, "*.java, *.txt" with ',' gives two globs. Blank pieces are dropped, so an
 * empty pattern matches nothing.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class TokenMatcher implements PatternMatcher2 {

  private final List matchers = new ArrayList();

  public TokenMatcher(String pattern, char separator) {
    StringTokenizer tokens = new StringTokenizer(pattern, String.valueOf(separator));

    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken().trim();
      if (token.length() > 0) {
        matchers.add(new GlobPattern(token));
      }
    }
  }

  @Override
  public boolean matches(String value) {
    Iterator iter = matchers.iterator();
    while (iter.hasNext()) {
      GlobPattern current = (GlobPattern) iter.next();
      if (current.matches(value)) {
        return true;
      }
    }
    return false;
  }
}
