/*
 * Opens plain socket connections to the SSH host: createTransport gives the SSH library a
 * SocketTransport, and openStream delegates to SocketConnection with the context passed to create.
 */
package calmelio;

import java.io.IOException;

import com.sshtools.ssh.SshTransport;
import com.sshtools.net.SocketTransport;

public final class DirectTransportFactory implements TransportFactory
{
  public static TransportFactory create(final Condition2 factoryContext)
  {
    return new DirectTransportFactory(factoryContext);
  }

  private final Condition2 factoryContext;

  private DirectTransportFactory(final Condition2 factoryContext)
  {
    this.factoryContext = factoryContext;
  }

  @Override
  public SshTransport createTransport(String hostName, int port, int connectTimeout) throws IOException
  {
    final SocketTransport transport = new SocketTransport(hostName, port);
    // The connect timeout value becomes the socket's SO_TIMEOUT, which limits blocking reads
    // rather than the connect itself.
    transport.setSoTimeout(connectTimeout);
    return transport;
  }

  @Override
  public StreamHandle openStream(String hostName, int port, int connectTimeout) throws IOException
  {
    return SocketConnection.open(hostName, port, connectTimeout, factoryContext);
  }
}
