package calmelio;

import java.io.InputStream;

/**
 * A block of random-access byte values.
 */
public interface RandomAccessSource {
    long length();

    /**
     * Copies bytes from sourcePosition into targetBuffer; targetLength gives the number of bytes.
     */
    void readInto(byte[] targetBuffer, long sourcePosition, long targetLength);

    InputStream openStream(long position, long length);
}
