package calmelio;

import java.net.URL;

/**
 * A help page to crawl, with the page that links to it (null for table of contents entries).
 * Two references are equal when their URLs are.
 */
final class PageRef {
  private final URL url;
  private final URL referrer;

  public PageRef(URL url) {
    this(url, null);
  }

  public PageRef(URL url, URL referrer) {
    // A null URL is refused here, so equals and hashCode can use it without a check.
    this.url = Preconditions.checkNotNull(url);
    this.referrer = referrer;
  }

  public URL getUrl() {
    return url;
  }

  /**
   * Where the reference was found: the linking page, or the table of contents.
   */
  public String getName() {
    return referrer != null ? referrer.toString() : "table of contents";
  }

  /**
   * The referrer is left out, so one page found from several places counts as a single reference.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof PageRef && url.equals(((PageRef) o).url);
  }

  @Override
  public int hashCode() {
    return url.hashCode();
  }
}
