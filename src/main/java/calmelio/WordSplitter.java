package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a line into words.
 */
public class WordSplitter implements NameLookup {

  /**
   * splits the value into words and returns a List of those words.
   * @return the list of words.
   */
  @Override
  public List lookup(String value) {
    final List words = new ArrayList();
    int lastPos = 0;
    // Runs one position past the end, so the last word is emitted without a trailing separator.
    for (int i = 0; i <= value.length(); i++) {
      if (i >= value.length() || isSeparator(value.charAt(i))) {
        final String string = i > lastPos ? value.substring(lastPos, i) : "";
        // Runs of separators produce no empty words.
        if (string.length() > 0) {
          words.add(string);
        }
        lastPos = i + 1;
      }
    }
    return words;
  }

  private boolean isSeparator(char c) {
    // Apostrophes and accents stay inside words, so "don't" is one word.
    if (c == '`' || c == '\u00b4' || c == '\'') {
      return false;
    }
    return !Character.isLetterOrDigit(c);
  }
}
