/*
 * Signals a CVS-related I/O failure as an IOException that can carry an extra detail and hint
 * string, or a cause instead of them.
 */
package calmelio;

import java.io.IOException;

public final class CvsIOException extends IOException
{
    /**
     * Extra text beside the message; stays null when built from the message-only or cause
     * constructor.
     */
    private final String detail;
    private final String hint;

    public CvsIOException(String message)
    {
        this(message, null, null);
    }

    public CvsIOException(String message, String detail, String hint)
    {
        super(message);
        this.detail = detail;
        this.hint = hint;
    }

    public CvsIOException(String message, Throwable cause)
    {
        super(message);
        // Attaches the cause after super(message); detail and hint stay null in this form.
        this.initCause(cause);
        this.detail = null;
        this.hint = null;
    }
}
