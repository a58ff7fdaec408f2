package calmelio;

import com.sshtools.ssh.SshTransport;
import com.sshtools.net.SocksProxyTransport;

/**
 * Builds SSH transports that connect through a SOCKS5 proxy.
 */
public final class Socks5TransportFactory implements SshTransportFactory {

	private final String proxyHost;
	private final int proxyPort;
	private final String proxyUser;
	private final String proxyPassword;
	private final HostVerifier hostVerifier;
	
	public static SshTransportFactory create(String host, int port, String user, String password, HostVerifier hostVerifier) {
		return new Socks5TransportFactory(host, port, user, password, hostVerifier);
	}
	
	private Socks5TransportFactory(String host, int port, String user, String password, HostVerifier hostVerifier) {
		Preconditions.checkNotNull((Object) host);
		Preconditions.checkNotNull(hostVerifier);
		proxyHost = host;
		proxyPort = port;
		proxyUser = user;
		proxyPassword = password;
		this.hostVerifier = hostVerifier;
	}
	
	@Override
	public SshTransport connect(String host, int port, int timeout) {
		SocksProxyTransport t = SocksProxyTransport.connectViaSocks5Proxy(
				host,
				port,
				proxyHost,
				proxyPort,
				StringUtil.nullToEmpty(proxyUser),
				StringUtil.nullToEmpty(proxyPassword));
		t.setSoTimeout(timeout);
		return t;
	}
	
	@Override
	public StreamHandle createSession(String host, int sshPort, int sshTimeout) {
		// The session is opened with this factory as its transport, so the SSH connection goes
		// through the proxy.
		return SshSocketConnection.open(host, sshPort, sshTimeout, hostVerifier, this);
	}

}
