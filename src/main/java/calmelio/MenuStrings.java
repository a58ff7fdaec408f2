/*
 * Holds fixed English labels and descriptions for the exit, stop and tip-of-the-day menu items,
 * plus the text "<empty>". It offers only static getters, and its private constructor blocks
 * instantiation.
 */
package calmelio;

public final class MenuStrings
{

  private MenuStrings() {
    // prevent instantiation
  }

  public static String getExitDescription() {
    return "Exits CalmeLio.";
  }

  public static String getExitLabel() {
    return "Exit";
  }

  public static String getStopDescription() {
    return "Tries to stop the current running process.";
  }

  public static String getStopLabel() {
    return "Stop";
  }

  public static String getTipTitle() {
    return "Tip of the Day";
  }

  public static String getTipDescription() {
    return "Shows the tip of the day.";
  }

  public static String getEmptyLabel() {
    return "<empty>";
  }
}
