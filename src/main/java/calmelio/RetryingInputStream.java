package calmelio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

/**
 * InputStream which wraps another InputStream and retries up to a specified
 * number of times if reading from the underlying InputStream throws an
 * {@link java.net.SocketTimeoutException}.
 */
public final class RetryingInputStream extends FilterInputStream {
    /**
     * Per-read socket timeout in ms: the property calmelio.socket.timeout, 500 by default, limited
     * to 0 through 30 minutes.
     */
    public static final int readTimeout = RangeUtils.clamp(0,
            Integer.getInteger("calmelio.socket.timeout", 500).intValue(),
            30 * 60 * 1000);

    /**
     * The Condition2 used to detect when the entire operation is
     * cancelled during a retry situation.
     */
    private final Condition2 cancelChecker;

    /**
     * The maximum number of retries allowed. If the number of failed reads
     * reaches this value, a SocketTimeoutException will be thrown.
     */
    private final int maxRetries;

    public RetryingInputStream(InputStream in, Condition2 cancelChecker, int retryTime) {
        super(in);

        Preconditions.checkNotNull(cancelChecker);
        this.cancelChecker = cancelChecker;

        // Rounds up: a retryTime of 1200 with a 500 ms timeout gives (1200+499)/500 = 3 retries. A
        // timeout of 0 allows unlimited retries.
        maxRetries = readTimeout > 0 ? ((retryTime + readTimeout - 1) / readTimeout) : Integer.MAX_VALUE;
    }

    @Override
    public int read() throws IOException {
        int retries = 0;

        // Only SocketTimeoutException is retried; other IOExceptions pass straight up. A cancelled
        // operation ends with ProcessFailureException, not a timeout.
        while (retries < maxRetries) {
            try {
                return super.read();
            } catch (SocketTimeoutException ex) {
                // Cancellation is checked only after a timeout, so a read that keeps receiving
                // data is never stopped by this check.
                if (cancelChecker.matches()) {
                    // Stop retrying. We're giving up.
                    throw new ProcessFailureException();
                }
                retries++;
            }
        }

        // Exceeded maximum number of retries.
        throw new SocketTimeoutException();
    }

    @Override
    public int read(byte b[]) throws IOException {
        int retries = 0;
        // This uses the same retry and cancellation rules as read().
        while (retries < maxRetries) {
            try {
                return super.read(b);
            } catch (SocketTimeoutException ex) {
                if (cancelChecker.matches()) {
                    // Stop retrying. We're giving up.
                    throw new ProcessFailureException();
                }
                retries++;
            }
        }

        // Exceeded maximum number of retries.
        throw new SocketTimeoutException();
    }

    @Override
    public int read(byte b[], int off, int len) throws IOException {
        int retries = 0;
        // This uses the same retry and cancellation rules as read().
        while (retries < maxRetries) {
            try {
                return super.read(b, off, len);
            } catch (SocketTimeoutException ex) {
                if (cancelChecker.matches()) {
                    // Stop retrying. We're giving up.
                    throw new ProcessFailureException();
                }
                retries++;
            }
        }

        // Exceeded maximum number of retries.
        throw new SocketTimeoutException();
    }
}
