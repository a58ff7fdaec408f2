package calmelio;

import java.net.URL;

/**
 * A parsed help page: its URL, title, help key (from a "qhelpkey" meta tag) and word count.
 */
public class HelpSource {
  private final URL url;
  /**
   * Empty rather than null until a title is set.
   */
  private String title = "";
  private String key;
  private int wordCount;

  public HelpSource(URL url) {
    this.url = Preconditions.checkNotNull(url);
  }

  public URL getUrl() {
    return url;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * The help key of the page, or null when it has none.
   */
  public String getKey() {
    return key;
  }

  /**
   * Replaces any earlier key, so the last call wins.
   */
  public void addHelpKey(String key) {
    this.key = key;
  }

  public int getWordCount() {
    return wordCount;
  }

  /**
   * Adds to the count, so text handled in several pieces is summed.
   */
  public void addWordCount(int count) {
    wordCount += count;
  }

  @Override
  public String toString() {
    return url.toString();
  }
}
