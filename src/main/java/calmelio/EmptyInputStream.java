package calmelio;

import java.io.InputStream;

/**
 * A stream that is always at its end.
 */
public class EmptyInputStream extends InputStream {

    @Override
    public int read() {
        return -1;
    }
}
