/*
 * Stand-in for the SSL-Explorer proxy, an outside product that can't be had: it refuses every connection.
 */
package calmelio;

import com.sshtools.ssh.SshTransport;

import java.io.IOException;

/**
 * Stand-in for connections through an SSL-Explorer proxy: that product is no longer available,
 * so every connection attempt fails with a message saying so.
 */
public final class SslExplorerTransportFactory implements TransportFactory {

    public static TransportFactory create(String host, int port, String user, String password, Condition2 cancelToken) {
        return new SslExplorerTransportFactory();
    }

    private SslExplorerTransportFactory() {
    }

    @Override
    public SshTransport createTransport(String host, int port, int timeout) throws IOException {
        throw new IOException("SSL-Explorer proxies are not supported.");
    }

    @Override
    public StreamHandle openStream(String host, int port, int timeout) throws IOException {
        throw new IOException("SSL-Explorer proxies are not supported.");
    }
}
