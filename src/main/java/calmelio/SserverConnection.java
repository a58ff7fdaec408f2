/*
 * Connects to a CVS server with sserver authentication: connect sends a begin line over plain TCP,
 * switches the socket to SSL when the reply fits, then sends root, user name, encoded password and
 * an end line and reads the verdict. On success the SSL streams stay in input and output for the
 * getters; on every failure close releases them and the error surfaces as BaseException.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.text.MessageFormat;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class SserverConnection implements CvsConnection {

    private static final Logger2 log = ServiceRegistry.getLogger("sm.sserver");
    private final String username;
    private final String password;
    private final String host;
    private final int port;
    private final String root;
    private final int timeout;
    private Socket socket;
    private InputStream input;
    private OutputStream output;

    public SserverConnection(String username, String password, String host, Integer port, String root, int timeout) {
        Checks.notNull(username);
        Checks.notNull(password);
        Checks.notNull(host);
        Checks.notNull(root);
        Checks.ensureWithMessage(timeout >= 0, "Timeout must be >= 0");
        this.username = username;
        this.password = password;
        this.host = host;
        // A null port falls back to 2401; a timeout of 0 reaches setSoTimeout, where Java treats
        // it as no read timeout.
        this.port = port != null ? port : 2401;
        this.root = root;
        this.timeout = timeout;
    }

    @Override
    public InputStream getInputStream() {
        return input;
    }

    @Override
    public OutputStream getOutputStream() {
        return output;
    }

    @Override
    public void connect(StreamFilter2 filter) throws BaseException {
        runHandshake("BEGIN SSL AUTH REQUEST", "END SSL AUTH REQUEST", filter);
    }

    @Override
    public void close() {
        // Each resource is closed on its own and nulled in finally, so one failure does not stop
        // the others and repeated calls do nothing.
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                log.debug("Could not close input stream", e);
            } finally {
                input = null;
            }
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                log.debug("Could not close output stream", e);
            } finally {
                output = null;
            }
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                log.debug("Could not close socket", e);
            } finally {
                socket = null;
            }
        }
    }

    private void runHandshake(String begin, String end, StreamFilter2 filter) throws BaseException {
        // Stays false until the server accepts the credentials, so the finally block closes the
        // half-open connection on every other exit, thrown exceptions included.
        boolean ok = false;
        try {
            socket = new Socket();
            // The connect timeout is fixed at 10000 ms; the configured timeout applies only to
            // reads afterwards.
            socket.connect(new InetSocketAddress(host, port), 10000);
            socket.setSoTimeout(timeout);
            input = socket.getInputStream();
            output = socket.getOutputStream();
            Latin1Writer out = new Latin1Writer(filter.wrapOutput(output));
            writeLine(out, begin);
            out.flush();
            String response = readResponse(filter);
            // The reply passes if it starts with SSERVER or ends with READY; anything else ends
            // the handshake with a BaseException.
            if (response.startsWith("SSERVER") || response.endsWith("READY"))
            {
                // startTls replaces socket, input and output, so the writer is rebuilt on the new
                // output to send the credentials over SSL.
                startTls();
                out = new Latin1Writer(filter.wrapOutput(output));
                writeLine(out, root);
                writeLine(out, username);
                // The encoded password goes straight to the socket's output, bypassing the filter,
                // while the filter's error output receives only a placeholder line.
                writeLine(new Latin1Writer(socket.getOutputStream()), encodedPassword());
                writeLine(new Latin1Writer(filter.openErrorOutput()), "@encodedPassword@");
                writeLine(out, end);
                out.flush();
                response = readResponse(filter);
                // Exact replies decide the outcome: I LOVE YOU accepts, I HATE YOU means bad
                // credentials, and any other reply loses an error or E prefix before being shown,
                // e.g. 'E no such repository' becomes 'no such repository'.
                if (response.equals("I LOVE YOU")) {
                    ok = true;
                } else if (response.equals("I HATE YOU")) {
                    throw new CredentialException("Wrong password or unknown user.");
                } else {
                    response = stripPrefix(response, "error ");
                    response = stripPrefix(response, "E ");
                    throw new CredentialException(formatMessage("Authentication failed. Response from server was:\n{0}.", response));
                }
            } else {
                throw new BaseException("Server seems not to support sserver authentication. Response was: " + response);
            }
        } catch (ConnectException e) {
            throw new BaseException(formatMessage("Cannot connect to host {0}.", host), e);
        } catch (NoRouteToHostException e) {
            throw new BaseException(formatMessage("No route to host {0}.", host), e);
        } catch (IOException e) {
            throw new BaseException(formatMessage("I/O-error while connecting to host {0}.", host), e);
        } catch (NoSuchAlgorithmException e) {
            throw new BaseException("NoSuchAlgorithmException", e);
        } catch (KeyManagementException e) {
            throw new BaseException("KeyManagementException", e);
        } catch (UnrecoverableKeyException e) {
            throw new BaseException("UnrecoverableKeyException", e);
        } catch (KeyStoreException e) {
            throw new BaseException("KeyStoreException", e);
        } finally {
            if (!ok) {
                close();
            }
        }
    }

    private SSLSocketFactory createSslSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        final KeyManagerFactory kmfactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // Initializes the key managers with a null key store and the password as key password;
        // null trust managers and random source make the SSL context use its installed defaults.
        kmfactory.init(null, password.toCharArray());

        final KeyManager[] keyManagers = kmfactory.getKeyManagers();
        final SSLContext ctx = SSLContext.getInstance("SSL");
        ctx.init(keyManagers, null, null);
        return ctx.getSocketFactory();
    }

    private void startTls() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        final SSLSocketFactory factory = createSslSocketFactory();
        // Layers SSL over the already connected plain socket; the true flag makes closing the SSL
        // socket close the plain one too, so close needs only the current socket.
        socket = factory.createSocket(socket, host, port, true /* close underlying socket when this is closed */);
        socket.setSoTimeout(timeout);
        ((SSLSocket) socket).startHandshake();
        input = socket.getInputStream();
        output = socket.getOutputStream();
    }

    private static String formatMessage(String format, String arg0) {
        return MessageFormat.format(format, new Object[]{arg0});
    }

    private static void writeLine(Writer out, String s) throws IOException {
        out.write(s);
        out.write('\n');
    }

    private String encodedPassword() {
        if (password != null) {
            return PasswordEncoder.getInstance().encode(password);
        } else {
            return "";
        }
    }

    private static String stripPrefix(String s, String prefix) {
        // Strips only when text remains after the prefix, so a reply of exactly 'E ' is kept as it
        // is.
        if (s.length() > prefix.length() && s.startsWith(prefix)) {
            s = s.substring(prefix.length());
        }
        return s;
    }

    private static String readLine(InputStream in) throws IOException {
        UnsignedByteReader r = new UnsignedByteReader(in);
        // Polls up to 10 times, sleeping 500 ms after each empty line, so a silent server gets
        // about 5 seconds before null is returned.
        int trials = 10;
        while (trials--> 0) {
            String line = LineReader.readLine(r);
            if (line.length() > 0) {
                return line;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
        return null;
    }

    private String readResponse(StreamFilter2 filter) throws IOException, BaseException {
        // A null from readLine, meaning only empty lines arrived, becomes a BaseException, so
        // callers never get null.
        String response = readLine(filter.wrapInput(input));
        if (response == null) {
            throw new BaseException("No response from server.");
        }
        return response;
    }
}
