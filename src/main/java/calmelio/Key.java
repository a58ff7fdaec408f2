package calmelio;

import java.net.URL;

/**
 * A single map key.
 */
public interface Key
{
    /**
     * Each key exposes a URL, a title, a description and an integer order.
     */
    public URL getUrl();

    public String getTitle();

    public String getDescription();

    public int getOrder();
}
