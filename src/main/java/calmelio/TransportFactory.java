package calmelio;

import com.sshtools.ssh.SshTransport;

import java.io.IOException;

/**
 * Opens the network connection to a CVS server, directly or through a proxy: a transport for
 * SSH, or a plain stream for pserver and sserver.
 */
public interface TransportFactory {

    /**
     * This is used for SSH connections. openStream serves pserver and sserver.
     */
    SshTransport createTransport(String host, int port, int timeout) throws IOException;

    StreamHandle openStream(String host, int port, int timeout) throws IOException;
}
