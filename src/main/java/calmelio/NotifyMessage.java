/*
 * Builds the text of a Notify message once, at construction, using the current time at that
 * moment, and describe returns it unchanged. The time is written in GMT with US English names, and
 * the host name is looked up once when the class loads and shared by all messages.
 */
package calmelio;

import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class NotifyMessage extends NullProvider {
    private final String text;
    private static final DateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy z", Locale.US);
    static final String localHost;

    static {
        // The shared format always writes GMT, so the zone field reads GMT wherever this runs.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // If the lookup fails the stack trace is printed and the host field stays empty.
        String hostname = "";
        try {
            hostname = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        localHost = hostname;
    }

    /**
     * Message format: "Notify <file name>" then a newline, then address, GMT time, host, project
     * and target separated by tabs, then a final newline.
     */
    public NotifyMessage(RepositoryPath path, String project, String address, String target) {
        // Only the path is checked; a null project, address or target is appended as the text
        // "null".
        Checks.notNull(path);
        StringBuffer buffer = new StringBuffer();
        buffer.append("Notify ");
        buffer.append(path.getName());
        buffer.append('\n');
        buffer.append(address);
        buffer.append('\t');
        buffer.append(dateFormat.format(new Date()));
        buffer.append('\t');
        buffer.append(localHost);
        buffer.append('\t');
        buffer.append(project);
        buffer.append('\t');
        buffer.append(target);
        buffer.append('\n');
        this.text = buffer.toString();
    }

    @Override
    public String describe() {
        return text;
    }
}
