package calmelio;

import java.text.DateFormat;

/**
 * Notified about date format changes.
 */
public interface DateFormatListener {
  /**
   * Sets a new date format.
   *
   * @param format the new date format.
   */
  void setDateFormat(DateFormat format);
}
