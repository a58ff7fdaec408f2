/*
 * Describes a non-null check-in date as one line: "Checkin-time " followed by the date in a fixed
 * US-locale day, month, year, time and zone format, then a newline.
 */
package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class CheckinTimeEntry extends NullProvider {
    private static DateFormat dateFormat;
    private final Date checkinTime;

    /**
     * SimpleDateFormat is not thread-safe, so the shared instance is created lazily and used only
     * inside this synchronized method.
     */
    private static synchronized String formatDate(Date date) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss z", Locale.US);
        }
        return dateFormat.format(date);
    }

    public CheckinTimeEntry(Date date) {
        Checks.notNull(date);
        checkinTime = date;
    }

    @Override
    public String describe() {
        return "Checkin-time " + formatDate(checkinTime) + '\n';
    }
}
