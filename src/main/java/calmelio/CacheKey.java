package calmelio;

/**
 * Identifies one repository: its user, its root path on the server and its location key
 * (":protocol:user@host:portpath").
 */
public final class CacheKey {
    private final String user;
    private final String rootPath;
    private final String locationKey;

    public CacheKey(String user, String rootPath, String locationKey) {
        // The location key must not be null, since equals, hashCode and toString rely on it. User
        // and root path may be null.
        Checks.notNull(locationKey);
        this.user = user;
        this.rootPath = rootPath;
        this.locationKey = locationKey;
    }

    public String getUser() {
        return user;
    }

    /**
     * The repository path on the server, as sent in the "Root" request.
     */
    public String getRootPath() {
        return rootPath;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public boolean equals(Object obj) {
        // Only the location key counts, so two keys that differ only in user or root path are
        // equal.
        return obj instanceof CacheKey && ((CacheKey) obj).locationKey.equals(locationKey);
    }

    public int hashCode() {
        return locationKey.hashCode();
    }

    public String toString() {
        return locationKey;
    }
}
