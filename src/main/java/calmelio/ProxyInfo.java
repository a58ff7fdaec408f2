package calmelio;

/**
 * Read-only view of proxy settings: host (getName), port (getIndex), user (getRevision) and
 * password (getDate).
 */
public interface ProxyInfo {
    String getName();

    int getIndex();

    String getRevision();

    /**
     * The password is held and returned as plain text.
     */
    String getDate();
}
