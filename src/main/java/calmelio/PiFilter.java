package calmelio;

/**
 * Decides which paths a command sends to the server.
 */
public interface PiFilter {

    /**
     * True means the path is sent to the server.
     */
    boolean accept(ResourcePath path);
}
