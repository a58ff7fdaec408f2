/*
 * Opens a CVS connection with the pserver method through a transport factory and authenticates
 * over it before the streams are handed out. connect writes the request lines, except the
 * password, through the caller's filter, reads one response line and accepts only "I LOVE YOU".
 * Any failure closes the connection again, so after an unsuccessful connect, and after close, both
 * stream getters return null.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.text.MessageFormat;

/**
 * Connection that authenticates with the pserver method: "BEGIN AUTH REQUEST", the repository
 * root, the user and the scrambled password, then "END AUTH REQUEST"; the server answers
 * "I LOVE YOU" when it accepts them.
 */
public final class PServerConnection implements CvsConnection {
    private static final Logger2 log = ServiceRegistry.getLogger("sm.pserver");
    private static final int DEFAULT_PORT = 2401;
    private final String host;
    private final String password;
    private final int port;
    private final String username;
    private final String root;
    private final int timeout;
    private final TransportFactory transport;
    private StreamHandle handle;
    private InputStream input;
    private OutputStream output;

    public PServerConnection(String host, String password, Integer port, String username, String root,
                             int timeout, TransportFactory transport) {
        Checks.notNull(host);
        Checks.notNull(username);
        Checks.notNull(root);
        Checks.notNull(transport);
        this.host = host;
        this.password = password;
        // Without a port the standard pserver port 2401 is used.
        this.port = port != null ? port : DEFAULT_PORT;
        this.username = username;
        this.root = root;
        this.timeout = timeout;
        this.transport = transport;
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
        boolean ok = false;
        try {
            // The handle is kept so close can release the transport, while input and output are
            // exposed through the getters.
            handle = transport.openStream(host, port, timeout);
            input = handle.getInputStream();
            output = handle.getOutputStream();
            Latin1Writer out = new Latin1Writer(filter.wrapOutput(output));
            writeLine(out, "BEGIN AUTH REQUEST");
            writeLine(out, root);
            writeLine(out, username);
            // Flushing before the password is written keeps the preceding lines ahead of it on the
            // stream.
            out.flush();
            // The scrambled password goes to the server only; the log gets a placeholder.
            writeLine(new Latin1Writer(output), PasswordEncoder.getInstance().encode(StringUtil.nullToEmpty(password)));
            OutputStream log = filter.openErrorOutput();
            if (log != null) {
                writeLine(new Latin1Writer(log), "@encodedPassword@");
            }
            writeLine(out, "END AUTH REQUEST");
            out.flush();
            String response = readResponse(filter);
            if (response.equals("I LOVE YOU")) {
                ok = true;
            } else if (response.equals("I HATE YOU")) {
                throw new CredentialException("Wrong password or unknown user.");
            } else {
                // "error 0 message" and "E message" show only the server's text.
                response = stripPrefix(response, "error ");
                response = stripPrefix(response, "E ");
                throw new CredentialException(MessageFormat.format("Authentication failed. Response from server was:\n{0}.", new Object[]{response}));
            }
        } catch (ConnectException e) {
            throw new BaseException(MessageFormat.format("Cannot connect to host {0}.", new Object[]{host}), e);
        } catch (NoRouteToHostException e) {
            throw new BaseException(MessageFormat.format("No route to host {0}.", new Object[]{host}), e);
        } catch (IOException e) {
            throw new BaseException(MessageFormat.format("I/O-error while connecting to host {0}.", new Object[]{host}), e);
        } finally {
            // Covers rejections and I/O errors alike: the stream is closed unless the server
            // accepted the credentials.
            if (!ok) {
                close();
            }
        }
    }

    @Override
    public void close() {
        // Safe to call repeatedly, since the handle is cleared after the first close.
        if (handle != null) {
            handle.close();
            handle = null;
        }
        input = null;
        output = null;
    }

    private static void writeLine(Writer out, String s) throws IOException {
        out.write(s);
        out.write('\n');
        out.flush();
    }

    private static String stripPrefix(String s, String prefix) {
        // The prefix is only removed when text follows it, so a bare "E " response is reported
        // unchanged instead of as an empty message.
        if (s.length() > prefix.length() && s.startsWith(prefix)) {
            s = s.substring(prefix.length());
        }
        return s;
    }

    private String readResponse(StreamFilter2 filter) throws IOException, BaseException {
        // Only the first line of the response is read, through the filter's wrapped input.
        String response = LineReader.readLine(new UnsignedByteReader(filter.wrapInput(input)));
        log.debug("pserver authentication response: " + response);
        if (response == null || response.length() == 0) {
            throw new BaseException("No response from server.");
        }
        return response;
    }
}
