/*
 * Caches the local host name in a static field after the first successful lookup. A failed lookup
 * goes to handleException; if that returns, null is returned and the next call tries again.
 */
package calmelio;

import java.net.InetAddress;

public class HostNameResolver {
    private static String hostName;

    public static String getHostName2() {
        if (hostName == null) {
            try {
                hostName = InetAddress.getLocalHost().getHostName();
            } catch (final Exception e) {
                Preconditions.handleException(e);
            }
        }
        return hostName;
    }
}
