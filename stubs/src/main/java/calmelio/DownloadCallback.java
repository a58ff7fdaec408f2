/*
 * Stand-in for the vendor's licence server, which can't be had: it refuses every licence request.
 */
package calmelio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Stand-in for the licence server's answer to a licence key request. The server can't be had, so
 * every request fails before anything is sent: no key is received, nothing is written and the
 * caller offers a retry or the Foundation edition.
 */
final class DownloadCallback implements ConnectionConfigurer {
    /**
     * The arguments are the requesting task and the cells the server's answer would fill; none of
     * them is touched, because no answer ever comes.
     */
    DownloadCallback(Object requester, ValueHolder message, ValueHolder flags, ByteArrayOutputStream body) {
    }

    @Override
    public void configure(URLConnection connection) throws IOException {
        throw new IOException("The licence server is not available.");
    }
}
