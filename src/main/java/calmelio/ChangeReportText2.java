/*
 * Supplies fixed English texts for a change report's title and empty result.
 */
package calmelio;

final class ChangeReportText2
{
  public static String title()
  {
    return "Change Report";
  }

  public static String noChangesMessage()
  {
    return "No changes were found.";
  }
}
