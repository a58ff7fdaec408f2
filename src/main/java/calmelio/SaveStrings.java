package calmelio;

import java.io.IOException;

/**
 * Translatable strings for Save.
 *
 */
public class SaveStrings {

  public static String getSaveName() {
    // The name, title and mnemonic all return the same text.
    return "Save";
  }

  public static String getSaveTitle() {
    return "Save";
  }

  public static String getSaveDescription() {
    return "Save file modifications.";
  }

  public static String getSaveMnemonic() {
    return "Save";
  }

  public static String getSaveErrorMessage(IOException target) {
    // Appends the exception's own message, which may be the text "null".
    return "Could not save file.\n\nDetails:\n" + target.getMessage();
  }

  public static String getExportHtmlTitle() {
    // Only this string goes through Localizer.get. The others are returned as is.
    return Localizer.get("Export as HTML-File");
  }

  public static String getExportHtmlDescription() {
    return "Create a colored HTML-file. Can be also used for printing.";
  }



}
