/*
 * English strings for the new-version check: labels, title, description and the last-check
 * message. The title reuses the check label. The last-check message formats the given date with
 * the caller's DateFormat, so its wording depends on that format.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;

public class VersionCheckText {
    public static String getCheckLabel() {
        return "Check for New Version";
    }

    public static String getCheckTitle() {
        return getCheckLabel();
    }

    public static String getCheckDescription() {
        return "Check www.vendor.example for new program version.";
    }

    public static String getAutoCheckLabel() {
        return "Automatically check for new program version";
    }

    public static String getCheckActionLabel() {
        return "Check for New Version";
    }

    public static String getLastCheckMessage(Date date, DateFormat dateFormat) {
        return "The last check was performed on "
                + dateFormat.format(date) + ".";
    }
}
