/*
 * Static accessors that return fixed English menu labels.
 */
package calmelio;

public final class MenuLabels {
  public static String labelCompare() {
    return "Compare with Base";
  }

  public static String labelConflict() {
    return "Conflict";
  }

  public static String labelReset() {
    return "Reset to Defaults";
  }
}
