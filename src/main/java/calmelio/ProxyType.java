/*
 * Fixed set of four proxy types, each with a label, a remote-DNS flag and a tunnelling flag,
 * stored in preferences as an integer ordinal. read maps a stored integer back to its constant and
 * write stores a constant's ordinal.
 */
package calmelio;

/** An intelligent enumeration class that describes a proxy type. */
final class ProxyType implements Labeled {
    public static final ProxyType HTTP = new ProxyType("HTTP", false, true);

    public static final ProxyType SOCKS4 = new ProxyType("Socks 4", true, false);

    public static final ProxyType SOCKS5 = new ProxyType("Socks 5", false, true);

    public static final ProxyType SSL_EXPLORER = new ProxyType("SSL-Explorer", true, true);

    /**
     * Each constructor call reads and increments this counter. Having no initializer, it starts at
     * 0 and is not reset after the constants, so they get HTTP 0, SOCKS4 1, SOCKS5 2 and
     * SSL_EXPLORER 3. Reordering the constants changes what stored values mean.
     */
    private static int nextOrdinal;

    private final String label;

    private final boolean remoteDns;

    private final boolean tunnels;

    private final int ordinalValue;

    public static ProxyType read(PreferenceAccess node, String name, ProxyType defaultType)
            throws PreferenceException {
        // A missing entry falls back to the default type's ordinal; any integer other than 0 to 3
        // throws PreferenceException.
        int ordinal = node.getInteger(name, defaultType.ordinalValue);
        if (ordinal == HTTP.ordinalValue) {
            return HTTP;
        }
        if (ordinal == SOCKS4.ordinalValue) {
            return SOCKS4;
        }
        if (ordinal == SOCKS5.ordinalValue) {
            return SOCKS5;
        }
        if (ordinal == SSL_EXPLORER.ordinalValue) {
            return SSL_EXPLORER;
        }
        throw new PreferenceException("Invalid proxy type " + ordinal);
    }

    public static void write(SettingsWriter node, String name, ProxyType type) {
        node.putInt(name, type.ordinalValue);
    }

    private ProxyType(String label, boolean remoteDns, boolean tunnels) {
        this.label = label;
        this.remoteDns = remoteDns;
        this.tunnels = tunnels;
        this.ordinalValue = ProxyType.nextOrdinal++;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public boolean isRemoteDns() {
        return this.remoteDns;
    }

    public boolean isTunnelling() {
        return this.tunnels;
    }
}
