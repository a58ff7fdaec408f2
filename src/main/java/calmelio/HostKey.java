/*
 * Stores a host name together with a key fingerprint, compares entries by both values, and saves
 * and restores them as two string settings.
 */
package calmelio;

public final class HostKey implements Persistable {
    private String host;
    private String fingerprint;

    /**
     * Leaves both fields null until handleResponse fills them.
     */
    public HostKey() {
    }

    public HostKey(String host, String fingerprint) {
        Preconditions.checkNotNull((Object) host);
        Preconditions.checkNotNull((Object) fingerprint);
        this.host = host;
        this.fingerprint = fingerprint;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal;
        // Only objects of exactly the same class can be equal; a subclass instance is never equal.
        if (o != null && o.getClass() == this.getClass()) {
            final HostKey key = (HostKey) o;
            equal = Comparisons.equal((Object) this.host, (Object) key.host) && Comparisons.equal((Object) this.fingerprint, (Object) key.fingerprint);
        }
        else
            equal = false;
        return equal;
    }

    @Override
    public int hashCode() {
        // The hash is the XOR of the hashes of the non-null fields, so entries that are equal by
        // both fields share a hash.
        int i = 0;
        if (this.host != null)
            i = this.host.hashCode();
        if (this.fingerprint != null)
            i ^= this.fingerprint.hashCode();
        return i;
    }

    public String getHost() {
        return this.host;
    }

    public String getFingerprint() {
        return this.fingerprint;
    }

    @Override
    public void handleRequest(SettingsWriter writer) {
        writer.putString("host", this.host);
        writer.putString("fingerprint", this.fingerprint);
    }

    @Override
    public void handleResponse(PreferenceAccess access) throws PreferenceException {
        // A missing key gives null, so a restored entry may hold null fields even though the
        // two-argument constructor forbids them.
        this.host = access.getString("host", (String) null);
        this.fingerprint = access.getString("fingerprint", (String) null);
    }
}
