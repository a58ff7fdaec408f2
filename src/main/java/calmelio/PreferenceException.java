/*
 * Checked error for preference reads, built from a message or wrapping another exception.
 */
package calmelio;

public class PreferenceException extends Exception {
  public PreferenceException(final String s) {
    super(s);
  }

  public PreferenceException(final Exception e) {
    super(e);
  }
}
