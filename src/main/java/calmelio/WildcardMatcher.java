/*
 * Matches names against a wildcard pattern split into segment matchers. The constructor parses the
 * pattern once. matches runs the matchers in order, each continuing from the position the previous
 * one returned, and fails as soon as one returns a negative position.
 */
package calmelio;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class WildcardMatcher implements NameMatcher {
    private final List matchers = new LinkedList();

    public WildcardMatcher(String pattern) {
        this.parsePattern(pattern);
    }

    @Override
    public boolean matches(String value) {
        int pos = 0;
        NamedHandler matcher = null;
        for (Iterator it = this.matchers.iterator(); it.hasNext();) {
            matcher = (NamedHandler) it.next();
            pos = matcher.handle(value, pos);
            if (pos < 0) {
                return false;
            }
        }
        // A full match ends exactly at the string's end; otherwise the last matcher's accepts
        // check on the whole value decides.
        if (pos == value.length()) {
            return true;
        } else if (matcher == null) {
            return false;
        } else {
            return matcher.accepts(value);
        }
    }

    // Splits the pattern at '*' and '?'; each segment is tagged with the wildcard that precedes it.
    private void parsePattern(String pattern) {
      // The space tags the first segment, which becomes a literal matcher; "*.txt" yields an empty
      // literal followed by a suffix matcher for ".txt".
      int delim = ' ';
      int pos = 0;
      int lastPos = 0;
      do {
        lastPos = pos;
        pos = pattern.indexOf('*', lastPos);
        if (pos >= 0) {
          String subPattern = pattern.substring(lastPos, pos);
          this.addMatcher(subPattern, (char)delim);
          delim = '*';
          pos++;
          continue;
        }
        // '?' is searched only when no '*' remains, so "a*b?c" gives literal "a", suffix "b" and
        // lookahead "c".
        pos = pattern.indexOf('?', lastPos);
        if (pos >= 0) {
          String subPattern = pattern.substring(lastPos, pos);
          this.addMatcher(subPattern, (char)delim);
          delim = '?';
          pos++;
          continue;
        }
      }
      while (pos >= 0);

      // The text after the last wildcard is always added, so every pattern yields at least one
      // matcher.
      String subPattern = pattern.substring(lastPos);
      this.addMatcher(subPattern, (char)delim);
    }

    private void addMatcher(String subPattern, char delim) {
        NamedHandler matcher;
        switch (delim) {
        case '*':
            matcher = new SuffixPattern(subPattern);
            break;
        case '?':
            matcher = new LookaheadMatcher(subPattern);
            break;
        default:
            matcher = new LiteralMatcher(subPattern);
            break;
        }
        this.matchers.add(matcher);
    }

    @Override
    public String toString() {
      StringBuffer buf = new StringBuffer();
      for (Iterator it = this.matchers.iterator(); it.hasNext();) {
        NamedHandler matcher = (NamedHandler)it.next();
        buf.append(matcher.toString());
      }
      return buf.toString();
    }
}
