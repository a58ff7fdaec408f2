/*
 * Returns fixed labels for choosing what to retrieve and how the sticky tag is treated; the three
 * new-sticky choices get a colon through FormLabel.withColon.
 */
package calmelio;

public final class StickyOptions {
  public static String getDefaultStickyLabel() {
    return "Default (keep sticky)";
  }

  public static String getTrunkHeadLabel() {
    return "Main trunk's head (reset sticky)";
  }

  public static String getRetrieveTagLabel() {
    return FormLabel.withColon("Retrieve Tag/Branch (new sticky)");
  }

  public static String getRetrieveRevisionLabel() {
    return FormLabel.withColon("Retrieve Revision (new sticky)");
  }

  public static String getBeforeDateLabel() {
    return FormLabel.withColon("Before Date (new sticky)");
  }

  /**
   * A full hint sentence, so it gets no colon.
   */
  public static String getFallbackHint() {
    return "If no matching revision is found, use the most recent one";
  }
}
