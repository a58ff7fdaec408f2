/*
 * Protocol line giving a client version, written by describe as "client-version ", the version and
 * a newline.
 */
package calmelio;

public final class ClientVersionLine extends NullProvider {
    private final String version;

    public ClientVersionLine(String version) {
        Checks.notNull((Object) version);
        // Rejects blank text and any embedded newline (character 10), so " " and "1\n2" both fail
        // and describe always yields one line.
        Checks.ensureWithMessage(!(version.trim().length() <= 0 || version.indexOf(10) >= 0), "invalid client version");
        this.version = version;
    }

    @Override
    public String describe() {
        return "client-version " + this.version + '\n';
    }
}
