package calmelio;

import java.net.URL;

/**
 * A URL together with an optional fallback URL. Equality and hashing
 * consider only the main URL.
 */
class UrlPair {
    private final URL fallbackUrl;
    private final URL url;

    UrlPair(URL url) {
        this(url, null);
    }

    public UrlPair(URL url, URL fallbackUrl) {
        // The main URL must not be null; the fallback may be null.
        Preconditions.checkNotNull(url);

        this.url = url;
        this.fallbackUrl = fallbackUrl;
    }

    final URL getFallbackUrl() {
        return fallbackUrl;
    }

    public URL getUrl() {
        return url;
    }

    @Override
    public String toString() {
      return url.toString();
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof UrlPair) &&
            url.equals(((UrlPair) o).url);
    }
}
