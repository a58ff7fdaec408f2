/*
 * Supplies the English texts of the file compare dialog; only the title goes through
 * MessageFormatter, with the file name at {0}, while the missing-comparator message joins the name
 * in directly.
 */
package calmelio;

/**
 * UI strings for comparing files.
 */
public final class CompareStrings2 {

  public static String getCompareTitle(String fileName) {
    return MessageFormatter.format("[{0}] - File/Revision Compare", fileName);
  }

  public static String getNoComparatorMessage(String fileName) {
    return "No file comparator is defined for the file name '" + fileName + "'.";
  }

  public static String getConfigureHint() {
    return "You can configure comparators in the Preferences.";
  }

  public static String getCompareLabel() {
    return "Compare";
  }
}
