package calmelio;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resolves the links of the help pages: a full URL is taken as it is, any other link names a
 * resource on the class path.
 */
public final class ResourceUrlResolver {
    private final ClassLoader classLoader;

    public ResourceUrlResolver(ClassLoader classLoader) {
        this.classLoader = Preconditions.checkNotNull(classLoader);
    }

    /**
     * Returns the URL of the link, or null when no such resource exists.
     *
     * @throws MalformedURLException when the link looks like a URL but is not one
     */
    public URL resolve(String link) throws MalformedURLException {
        if (link.indexOf(':') > 1) {
            return new URL(link);
        }
        // Class loader resource names carry no leading slash, so "/help/a.html" is looked up as
        // "help/a.html".
        String name = link.startsWith("/") ? link.substring(1) : link;
        return classLoader.getResource(name);
    }
}
