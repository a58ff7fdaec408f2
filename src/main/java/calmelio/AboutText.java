package calmelio;

/**
 * Fixed texts for the About command.
 */
public final class AboutText {

  /**
   * Returns the About CalmeLio title.
   */
  public static String getAboutTitle() {
    return "About CalmeLio";
  }

  /**
   * Returns a one-line summary of the About CalmeLio command.
   */
  public static String getAboutSummary() {
    return "Shows information about CalmeLio.";
  }

  /**
   * Returns the About CalmeLio label.
   */
  public static String getAboutLabel() {
    return "About CalmeLio";
  }

}
