package calmelio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Thread that reads a command from a socket, and forwards it to the
 * command target. There are only a few simple commands supported:
 * <p>
 * <code>ping</code>: Answer "ok".<br>
 * <code>open-frame</code>: Start the controller, then answer "ok".<br>
 * <code>exit</code>: Answer "ok", then stop the controller.
 */
final class CommandServerThread extends ServiceThread {
    private static final Logger2 LOG = ServiceRegistry.getLogger("calmelio.server");

    private final Socket socket;
    private final Lifecycle controller;

    CommandServerThread(Socket socket, Lifecycle controller) {
        super("Command-Server-Thread");
        this.socket = socket;
        this.controller = controller;
    }

    @Override
    protected void execute() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String command;

            try {
                // A null command, from a closed stream, falls through to the unknown case and just
                // closes the connection.
                command = in.readLine();
                LOG.debug("Received '" + command + "'.");
            } catch (IOException e) {
                socket.close();
                LOG.warn("Unexpected end of socket input during command reading.");
                return;
            }

            try {
                if ("ping".equals(command)) {
                    writeResponse(Collections.singletonList("ok"));
                } else if ("exit".equals(command)) {
                    // The answer is sent before stopping so the client receives "ok" while the
                    // controller still runs.
                    writeResponse(Collections.singletonList("ok"));
                    controller.stop();
                } else if ("open-frame".equals(command)) {
                    // Starts first, so "ok" means the controller is already running.
                    controller.start();
                    writeResponse(Collections.singletonList("ok"));
                } else {
                    // An unknown command gets no response; the client only sees the socket close.
                    in.close();
                }
            } finally {
                // The socket is closed for every command, including when writing or the controller
                // call throws.
                socket.close();
            }
        } catch (IOException e) {
            LOG.error(e.getMessage());
        }
    }

    private void writeResponse(List response) throws IOException {
        // Responses are always UTF-8, whatever the platform default encoding.
        OutputStreamWriter out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        try {
            if (response != null) {
                for (Iterator it = response.iterator(); it.hasNext(); ) {
                    String message = (String) it.next();
                    out.write(message);
                    out.write("\n");
                }
            }
            // Write a final line with no content, to signal end of response
            out.write("\n");
        } finally {
            // Closing the writer also closes the socket output stream, so only one response can be
            // written.
            out.close();
        }
    }
}
