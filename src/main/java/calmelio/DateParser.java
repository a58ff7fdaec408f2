package calmelio;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Utility class for parsing dates. */
final class DateParser {

  /**
   * Parse "dd MMM yy HH:mm:ss" date string to internal representation.
   * @param dateString
   *   date string to parse.
   * @return
   *   date parsed.
   * @throws ParseException
   *   if the date cannot be parsed.
   */
  public static synchronized Date parse(final String dateString) throws ParseException {
    return getFormat().parse(dateString);
  }

  /**
   * Get the format for parsing "dd MMM yy HH:mm:ss" date strings.
   * @return
   *   format to parse this date string.
   */
  private static DateFormat getFormat() {
    if (format == null) {
      // The US locale makes the month names parse in English whatever the default locale is, and
      // the time zone is fixed to GMT.
      format = new SimpleDateFormat("dd MMM yy HH:mm:ss", Locale.US);
      format.setTimeZone(GmtTimeZone.get());
    }
    return format;
  }

  /** Date format for parsing */
  private static SimpleDateFormat format;
}
