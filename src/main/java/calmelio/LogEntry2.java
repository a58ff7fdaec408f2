/*
 * Immutable holder for one log entry's name, path, date and message; it can only be built inside
 * the package.
 */
package calmelio;

import java.util.Date;

public final class LogEntry2
{
    private final String name;
    private final String path;
    private final Date date;
    private final String message;

    /**
     * Takes path before name, which is the reverse of the field order.
     */
    LogEntry2(String path, String name, Date date, String message) {
        this.path = path;
        this.name = name;
        this.date = date;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Date getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
