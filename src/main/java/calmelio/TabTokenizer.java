/*
 * Splits a string on tab characters, reading one field ahead so that next can return null once the
 * input runs out. "a\t\tb" gives "a", "", "b" and then null, while a final tab gives no empty last
 * field.
 */
package calmelio;

public final class TabTokenizer {
  private final String text;
  private int position;
  private String current;

  public TabTokenizer(String text) {
    this.text = text;
    advance();
  }

  public String next() {
    String ret = current;
    advance();
    return ret;
  }

  private void advance() {
    current = null;
    // An empty string yields null at once; a null text throws here from the constructor.
    if (position >= text.length()) {
      return;
    }

    int endIndex = text.indexOf('\t', position);
    if (endIndex >= 0) {
      current = text.substring(position, endIndex);
      position = endIndex + 1;
    } else {
      current = text.substring(position);
      position = text.length();
    }
  }
}
