/*
 * Creates SSH transports that reach the target host through one HTTP proxy fixed when the factory
 * is built. createTransport opens each connection through that proxy with the stored credentials.
 * openStream passes the target, the cancel token and this factory itself on to
 * SshSocketConnection.
 */
package calmelio;

import com.sshtools.net.HttpProxyTransport;
import com.sshtools.ssh.SshTransport;

import java.io.IOException;

/**
 * Builds transports that connect through an HTTP proxy with CONNECT.
 */
public final class HttpTransportFactory implements TransportFactory {
    private final String proxyHost;
    private final int proxyPort;
    private final String proxyUser;
    private final String proxyPassword;
    private final Condition2 cancelToken;

    public static TransportFactory create(String host, int port, String user, String password, Condition2 cancelToken) {
        return new HttpTransportFactory(host, port, user, password, cancelToken);
    }

    private HttpTransportFactory(String host, int port, String user, String password, Condition2 cancelToken) {
        // Only the proxy host and the cancel token must be non-null; a null user or password is
        // sent as an empty string.
        Preconditions.checkNotNull((Object) host);
        Preconditions.checkNotNull(cancelToken);
        proxyHost = host;
        proxyPort = port;
        proxyUser = user;
        proxyPassword = password;
        this.cancelToken = cancelToken;
    }

    @Override
    public SshTransport createTransport(String host, int port, int timeout) throws IOException {
        HttpProxyTransport t = HttpProxyTransport.connectViaProxy(host, port, proxyHost, proxyPort,
                StringUtil.nullToEmpty(proxyUser), StringUtil.nullToEmpty(proxyPassword), "CalmeLio");
        // The timeout is applied only after the proxy connection is made, as the socket's read
        // timeout.
        t.setSoTimeout(timeout);
        return t;
    }

    @Override
    public StreamHandle openStream(String host, int port, int timeout) {
        return SshSocketConnection.open(host, port, timeout, cancelToken, this);
    }
}
