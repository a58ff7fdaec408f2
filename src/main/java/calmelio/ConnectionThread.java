package calmelio;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens a url (through the proxy, if one is given) and hands the connection to the callback, for
 * UrlFetcher. On success the result holder is set to TRUE; an I/O error is kept in the exception
 * holder.
 */
final class ConnectionThread extends Thread {
    private final URL url;
    private final String proxy;
    private final int port;
    private final String username;
    private final String password;
    private final ConnectionConfigurer callback;
    private final ValueHolder result;
    private final ValueHolder exceptionHolder;

    ConnectionThread(String name, URL url, String proxy, int port, String username,
                     String password, ConnectionConfigurer callback, ValueHolder result,
                     ValueHolder exceptionHolder) {
        super(name);
        this.url = url;
        this.proxy = proxy;
        this.port = port;
        this.username = username;
        this.password = password;
        this.callback = callback;
        this.result = result;
        this.exceptionHolder = exceptionHolder;
        // Daemon, so a hanging connection doesn't keep the VM from exiting.
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            URLConnection connection = UrlFetcher.openProxyConnection(url, proxy, port, username, password);
            callback.configure(connection);
            // Set only when both opening and configuring succeed; on an I/O error this holder is
            // left untouched.
            result.setValue(Boolean.TRUE);
        } catch (IOException e) {
            exceptionHolder.setValue(e);
        }
    }
}
