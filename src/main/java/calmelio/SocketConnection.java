/*
 * Opens a TCP socket to a host and port and exposes its streams, with the input wrapped in a
 * RetryingInputStream that gets the decoder and the timeout. open constructs and connects in one
 * step, so a returned connection is already connected. close releases input, output and socket in
 * that order, and a second call does nothing because each field is nulled.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public final class SocketConnection implements StreamHandle {

	private static final Logger2 LOG = ServiceRegistry.getLogger("javacvs.socket");

	private final String host;
	private final int port, timeout;
	private final Condition2 decoder;

	private InputStream input;
	private OutputStream output;
	private Socket socket;

	public static StreamHandle open(String host, int port, int timeout, Condition2 decoder) {
		SocketConnection connection = new SocketConnection(host, port, timeout, decoder);
		connection.connect();
		return connection;
	}

	private SocketConnection(String host, int port, int timeout, Condition2 decoder) {
		Preconditions.checkNotNull((Object) host);
		Preconditions.checkNotNull(decoder);

		this.host = host;
		this.port = port;
		this.timeout = timeout;
		this.decoder = decoder;
	}

	@Override
	public InputStream getInputStream() {
		return this.input;
	}

	@Override
	public OutputStream getOutputStream() {
		return this.output;
	}

	@Override
	public void close() {
		// Each resource is closed on its own, and failures are only logged at debug, so one
		// failing close does not stop the others.
		if (this.input != null) {
			try {
				this.input.close();
			} catch (IOException ex) {
				LOG.debug("Could not close input stream", ex);
			} finally {
				this.input = null;
			}
		}
		if (this.output != null) {
			try {
				this.output.close();
			} catch (IOException ex) {
				LOG.debug("Could not close output stream", ex);
			} finally {
				this.output = null;
			}
		}

		Socket s = this.socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException ex) {
				LOG.debug("Could not close socket", ex);
			} finally {
				this.socket = null;
			}
		}
	}

	private void connect() {
		try {
			try {
				this.socket = new Socket();
				// Applied to the socket before it connects.
				configureReceiveBuffer(this.socket);
				LOG.error("connecting to " + this.host + ":" + this.port);
				// The connect waits at most 10000 ms. Reads then use
				// RetryingInputStream.readTimeout as the socket timeout, while the timeout field
				// goes to the stream wrapper.
				this.socket.connect(new InetSocketAddress(this.host, this.port), 10000);
				this.socket.setSoTimeout(RetryingInputStream.readTimeout);
				this.input = new RetryingInputStream(this.socket.getInputStream(), this.decoder, this.timeout);
				this.output = this.socket.getOutputStream();

			} catch (IOException e) {
				close();
				throw e;
			} catch (IllegalArgumentException e) {
				close();
				IOException io = new IOException("Problems connecting to " + this.host + ":" + this.port + ".");
				io.initCause(e);
				throw io;
			}
		} catch (Throwable t) {
			// connection failures propagate without being declared
			throw rethrowUnchecked(t);
		}
	}

	private void configureReceiveBuffer(Socket socket) throws SocketException {
		// Unset, non-numeric, or below 1 (for example "0" or "abc") leaves the system's default
		// buffer size.
		String configured = System.getProperty("calmelio.socket.receiveBufferSize", null);
		if (configured == null) {
			return;
		}
		int bufferSize;
		try {
			bufferSize = Integer.parseInt(configured);
		} catch (NumberFormatException ignored) {
			return;
		}
		if (bufferSize < 1) {
			return;
		}
		socket.setReceiveBufferSize(bufferSize);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
