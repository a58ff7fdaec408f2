/*
 * Supplies English labels for a window settings panel covering tab size, font, whitespace, text
 * smoothing, line numbers and preview. The heading is the settings title passed through
 * Localizer.translate, while every other method returns its literal text.
 */
package calmelio;

/** UI strings for this package. */
public final class SettingsStrings {

  public static String getSettingsTitle() {
    return "Settings";
  }

  public static String getMakeDefaultLabel() {
    return "Make default";
  }

  public static String getSettingsHeading() {
    return Localizer.translate(getSettingsTitle());
  }

  public static String getSettingsDescription() {
    return "Configure the settings for this window.";
  }

  public static String getTabSizeLabel() {
    return "Tab Size";
  }

  public static String getFontFamilyLabel() {
    return "Font Family";
  }

  public static String getFontSizeLabel() {
    return "Font Size";
  }

  public static String getShowWhitespacesLabel() {
    return "Show whitespaces";
  }

  public static String getSmoothTextLabel() {
    return "Smooth text display";
  }

  public static String getShowLineNumbersLabel() {
    return "Show line numbers";
  }

  public static String getPreviewLabel() {
    return "Preview";
  }

  /**
   * A lowercase hint, kept apart from the capitalized "Font Size" label.
   */
  public static String getFontSizeHint() {
    return "font size";
  }
}
