package calmelio;

import java.awt.Point;
import java.net.URL;

/**
 * Hyper-link together with its location.
 */
final class LocatedUrl
{
    private final URL url;
    private final Point location;

    /**
     * Neither argument is checked for null, and both are stored as given.
     */
    public LocatedUrl(Point location, URL url)
    {
        this.location = location;
        this.url = url;
    }

    /**
     * Gets the hyper-link.
     *
     * @return  the hyper-link
     */
    public URL getUrl()
    {
        return this.url;
    }

    /**
     * Gets the location of the hyper-link.
     *
     * @return  the location of the hyper-link
     */
    public Point getLocation()
    {
        return this.location;
    }
}
