/*
 * Parses a CVS-style repository location into a connection-method object set up with user, host,
 * port and path. A leading ':' introduces an explicit protocol, as in
 * ":pserver:anon@host:2401/cvsroot"; without one, ext is assumed. Between the start and the next
 * ':' come an optional user ending in '@', the host, and an optional '#port'; after that colon,
 * digits may give a port, and the rest is the path. The result is null for null input, missing
 * colons or an unknown protocol. pserver, sserver, ext, ssh and ssh2 each map to a method, and ssh
 * and ssh2 are ext with extra settings.
 */
package calmelio;

public final class RepositoryUrlParser {
    public static TreeNode2 parse(String url, PreferenceStore config) {
        if (url == null) {
            return null;
        }

        int colon = url.indexOf(':');
        if (colon < 0) {
            return null;
        }

        String protocol;
        int start;
        // A first colon past index 0 means there is no protocol prefix, so the string starts with
        // the user or host.
        if (colon > 0) {
            protocol = "ext";
            start = 0;
        } else {
            // For ":pserver:..." this finds the colon at index 8, giving protocol "pserver" and
            // start 9.
            int protocolEnd = indexOfAfter(url, ':', colon);
            if (protocolEnd < 0) {
                return null;
            }

            protocol = url.substring(colon + 1, protocolEnd);
            start = protocolEnd + 1;
        }

        // This colon ends the host part; without it there is no path, so the result is null.
        colon = url.indexOf(':', start);
        if (colon < 0) {
            return null;
        }

        int at = url.indexOf('@', start);

        // A '#' found after the '@' and before the host colon ends the host and marks a port
        // written as "#port".
        int hash = indexOfAfter(url, '#', at + 1);
        int portColon;
        if (hash > 0 && hash < colon) {
            portColon = hash;
        } else {
            portColon = colon;
        }

        String user;
        String host;
        // An '@' counts only before the host colon, so one inside the path is ignored.
        if (at >= 0 && at < colon) {
            user = url.substring(start, at);
            host = url.substring(at + 1, portColon);
        } else {
            user = null;
            host = url.substring(start, portColon);
        }

        Integer port = null;
        String path = null;

        final int afterColon = colon + 1;

        // Example: ":pserver:anon@host:2401/cvsroot" has afterColon 19, and scanning stops at '/'
        // in index 23, giving port 2401 and path "/cvsroot". "host:2401:/repo" skips the second
        // colon, giving path "/repo".
        for (int i = afterColon; i < url.length(); i++) {
            final char c = url.charAt(i);
            if (Character.isDigit(c)) {
                continue;
            }

            if (i > afterColon) {
                try {
                    port = Integer.valueOf(url.substring(afterColon, i));
                    // A colon right after the port digits is a separator and is not kept in the
                    // path.
                    if (c == ':') {
                        i++;
                    }

                    path = url.substring(i);
                } catch (NumberFormatException e) {
                    Preconditions.handleException(e);
                }
            }
            break;
        }

        // Falls back to the '#' form: "user@host#2401:/repo" gives port 2401 and path "/repo". A
        // non-numeric value leaves the port null.
        if (port == null && portColon < colon) {
            String strPort = url.substring(portColon + 1, colon);
            try {
                port = Integer.valueOf(strPort);
            } catch (NumberFormatException e) {
            }
        }

        // With no port digits the whole tail after the colon is the path; if every character there
        // is a digit, no terminator is found, so the digits become the path rather than the port.
        if (path == null) {
            path = url.substring(afterColon);
        }

        // An empty path, as in "host:", is stored as null.
        if (path.length() == 0) {
            path = null;
        }

        if (Comparisons.equal(protocol, "pserver")) {
            final PServerMethod item = new PServerMethod(config);
            item.setUser(user);
            item.setHost(host);
            item.setPort(port);
            item.setPath(path);
            return item;
        }

        if (Comparisons.equal(protocol, "sserver")) {
            final SServerProtocol item = new SServerProtocol(config);
            item.setUser(user);
            item.setHost(host);
            item.setPort(port);
            item.setPath(path);

            return item;
        }

        if (Comparisons.equal(protocol, "ext")) {
            final ExternalConnectionMethod item = new ExternalConnectionMethod(config);
            item.setUser(user);
            item.setHost(host);
            item.setPort(port);
            item.setPath(path);
            return item;
        }

        if (Comparisons.equal(protocol, "ssh")) {
            final ExternalConnectionMethod item = new ExternalConnectionMethod(config);
            item.setUser(user);
            item.setHost(host);
            item.setPort(port);
            item.setPath(path);
            // ssh is the ext method with its ssh prefix flag set.
            item.setUseSshPrefix(true);
            return item;
        }

        if (Comparisons.equal(protocol, "ssh2")) {
            final ExternalConnectionMethod item = new ExternalConnectionMethod(config);
            item.setUser(user);
            item.setHost(host);
            item.setPort(port);
            item.setPath(path);
            // ssh2 is the ext method with a PrivateKeyAuthProvider as its settings.
            item.setSettings(new PrivateKeyAuthProvider());
            return item;
        }

        return null;
    }

    private RepositoryUrlParser() {
    }

    /**
     * A negative pos is returned unchanged so that "not found" carries through; otherwise the
     * search starts one character after pos.
     */
    private static int indexOfAfter(String s, char c, int pos) {
        if (pos < 0) {
            return pos;
        }

        return s.indexOf(c, pos + 1);
    }
}
