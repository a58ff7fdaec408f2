/*
 * Connection configurer that reads a URL connection's response body into the byte buffer it was
 * given.
 */
package calmelio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

final class UrlResponseCopier implements ConnectionConfigurer {

    final ByteArrayOutputStream buffer;

    UrlResponseCopier(ByteArrayOutputStream buffer) {
        this.buffer = buffer;
    }

    @Override
    public void configure(URLConnection configurer) throws IOException {
        // The stream is closed in the finally block even when copying fails.
        InputStream stream = configurer.getInputStream();
        try {
            FileUtils2.copyStream(stream, this.buffer);
        } finally {
            stream.close();
        }
    }
}
