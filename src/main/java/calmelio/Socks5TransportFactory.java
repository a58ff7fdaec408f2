/*
 * Opens SSH transports through a SOCKS5 proxy whose host, port and credentials are fixed at
 * creation. openStream hands this factory and the host verifier to SshSocketConnection.open.
 */
package calmelio;

import com.sshtools.ssh.SshTransport;
import com.sshtools.net.SocksProxyTransport;

import java.io.IOException;

public final class Socks5TransportFactory implements TransportFactory {

	private final String proxyHost;
	private final int proxyPort;
	private final String proxyUser;
	private final String proxyPassword;
	private final Condition2 hostVerifier;
	
	public static TransportFactory create(String host, int port, String user, String password, Condition2 hostVerifier) {
		return new Socks5TransportFactory(host, port, user, password, hostVerifier);
	}
	
	private Socks5TransportFactory(String host, int port, String user, String password, Condition2 hostVerifier) {
		// Only the proxy host and the verifier are required; user and password may be null.
		Preconditions.checkNotNull((Object) host);
		Preconditions.checkNotNull(hostVerifier);
		proxyHost = host;
		proxyPort = port;
		proxyUser = user;
		proxyPassword = password;
		this.hostVerifier = hostVerifier;
	}
	
	@Override
	public SshTransport createTransport(String host, int port, int timeout) throws IOException {
		// Null credentials are sent as empty strings.
		SocksProxyTransport t = SocksProxyTransport.connectViaSocks5Proxy(
				host,
				port,
				proxyHost,
				proxyPort,
				StringUtil.nullToEmpty(proxyUser),
				StringUtil.nullToEmpty(proxyPassword));
		// The timeout is set only after connectViaSocks5Proxy returns.
		t.setSoTimeout(timeout);
		return t;
	}
	
	@Override
	public StreamHandle openStream(String host, int sshPort, int sshTimeout) {
		return SshSocketConnection.open(host, sshPort, sshTimeout, hostVerifier, this);
	}

}
