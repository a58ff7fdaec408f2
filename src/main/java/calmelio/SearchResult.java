package calmelio;

import java.net.URL;

/**
 * A help page found by the search, with its relevance between 0 and 1.
 */
public final class SearchResult {
  private final URL url;
  private final String title;
  private final double score;

  public SearchResult(URL url, String title, double score) {
    // Only the URL is checked for null; the title may be null, and the score is not range-checked.
    this.url = Preconditions.checkNotNull(url);
    this.title = title;
    this.score = score;
  }

  public URL getUrl() {
    return url;
  }

  public String getTitle() {
    return title;
  }

  public double getScore() {
    return score;
  }

  @Override
  public String toString() {
    // Lists show the title, so a null title shows as null.
    return title;
  }
}
