package calmelio;

import com.sshtools.ssh.SshTransport;
import com.sshtools.net.SocksProxyTransport;

import java.io.IOException;

/**
 * A transport factory for SOCKS4-proxy connections.
 */
public final class SocksProxyTransportFactory
		implements
			TransportFactory
{
/*
 * private members
 */
	private final String proxyHost;
	private final int proxyPort;
	private final String proxyUser;
	private final Condition2 socketFactory;
/*
 * factory methods
 */
	public static TransportFactory create(
			final String proxyHost, final int proxyPort,
			final String proxyUser, final Condition2 factory)
	{
		return(new SocksProxyTransportFactory(proxyHost, proxyPort, proxyUser, factory));
	}
/*
 * private constructors
 */
	private SocksProxyTransportFactory(final String proxyHost,final int proxyPort,
			final String proxyUser, final Condition2 factory)
	{
		/*
		 * validate the inputs
		 */
		Preconditions.checkNotNull((Object)proxyHost);
		// The proxy user is not checked; a null user is sent as an empty string.
		Preconditions.checkNotNull(factory);

		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.proxyUser = proxyUser;
		this.socketFactory = factory;

	}	// end of constructor(String, int, String, Condition2)
/*
 * interface TransportFactory
 */
	@Override
	public SshTransport createTransport(String host, int port, int timeout) throws IOException
	{
		/*
		 * connect through the SOCKS4 proxy and apply the timeout
		 */
		SocksProxyTransport transport =
				SocksProxyTransport.connectViaSocks4Proxy(
						host, port, this.proxyHost, this.proxyPort, StringUtil.nullToEmpty(this.proxyUser));
		// The given timeout is applied as the socket read timeout of the returned transport.
		transport.setSoTimeout(timeout);

		return(transport);

	}	// end of createTransport(String, int, int)
	@Override
	public StreamHandle openStream(String host, int port, int timeout)
	{
		// The stream goes through the socket connection helper, which receives this factory as
		// well.
		return(SshSocketConnection.open(host, port, timeout, this.socketFactory, this));

	}	// end of openStream(String, int, int)
}
