/*
 * Immutable bundle of the settings for one request. Name, path, tag, mode, key type and transport
 * factory are required, while limit and count may be null. matches compares two specs field by
 * field, and limitOr and createCounter turn the optional values into a fallback or a timer.
 */
package calmelio;

/** An immutable request descriptor. */
public final class RequestSpec {
    private final String      name;
    private final String      path;
    /**
     * Null means no limit was set; limitOr then returns the caller's default.
     */
    private final Integer     limit;
    private final int         flags;
    private final SshType     mode;
    /**
     * Null means no counter; createCounter then returns null.
     */
    private final Integer     count;
    private final String      tag;
    private final TransportFactory handler;
    private final KeyType type;

    public RequestSpec(String name, String path, Integer limit, int flags, String tag, SshType mode, 
                        KeyType type, Integer count, TransportFactory handler)
    {
        Preconditions.checkNotNull((Object) name);
        Preconditions.checkNotNull((Object) path);
        Preconditions.checkNotNull(mode);
        Preconditions.checkNotNull((Object) tag);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(type);
        this.name = name;
        this.path = path;
        this.limit = limit;
        this.flags = flags;
        this.mode = mode;
        this.count = count;
        this.tag = tag;
        this.handler = handler;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getFlags() {
        return flags;
    }

    public String getTag() {
        return tag;
    }

    public SshType getMode() {
        return mode;
    }

    public TransportFactory getHandler() {
        return handler;
    }

    public KeyType getType() {
        return type;
    }

    public int limitOr(int defaultValue) {
        // Example: limitOr(30) returns 30 when limit is null and 5 when limit is 5.
        return this.limit != null ? this.limit.intValue() : defaultValue;
    }

    public boolean matches(RequestSpec other) {
        // Strings and the optional Integers go through Comparisons.equal, type and mode are
        // compared by reference, and the transport factory only by its class. So two different
        // factory instances of the same class still match.
        return Comparisons.equal((Object) this.name, (Object) other.name) && 
               Comparisons.equal((Object) this.path, (Object) other.path) &&
               Comparisons.equal((Object) this.limit, (Object) other.limit) &&
               Comparisons.equal((Object) this.tag, (Object) other.tag) && 
               Comparisons.equal((Object) this.count, (Object) other.count) &&
               this.type == other.type &&
               this.flags == other.flags && 
               this.mode == other.mode && 
               this.handler.getClass() == other.handler.getClass();
    }

    public OneShotTimer createCounter(SshSessionProvider cf) {
        // Example: a count of 3 gives a new OneShotTimer(3, cf), and each call builds a fresh
        // timer.
        return count != null ? new OneShotTimer(count.intValue(), cf) : null;
    }
}
