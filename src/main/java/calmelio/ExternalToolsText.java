/*
 * Supplies fixed English labels, prompts and messages for the external tools options; two labels
 * come from the command dialog texts, and two messages insert a value from the caller.
 */
package calmelio;

import java.io.File;

/**
 * External Tool Options dialog
 */
public final class ExternalToolsText {
  public static String getFilePatternLabel() {
    return "File Pattern";
  }
  
  public static String getNameLabel() {
    return CommandDialogText.commandLabel();
  }
  
  public static String getCommandLabel() {
    return CommandDialogText.argumentsLabel();
  }
  
  public static String getDescription() {
    return "Define external tools (e.g. file editors or viewers) which will be used when the Open command is invoked. The following list is searched from top to down until a matching pattern is found.";
  }
  
  public static String getFilePatternPrompt() {
    return "Please enter the file pattern.";
  }
  
  public static String getDefaultEditor() {
    return "Default Editor";
  }

  /**
   * The absolute path goes on a second line between quotes, e.g. a file at /tmp/a.txt gives "Could
   * not open file", a line break, then "'/tmp/a.txt'!".
   */
  public static String getOpenFailedMessage(File file) {
    return "Could not open file\n'" + 
      file.getAbsolutePath() +
      "'!";
  }
  
  public static String getWorkingDirectoryLabel(String workingDirectoryName) {
    return workingDirectoryName + " working directory";
  }
  
  public static String getFileDirectoryLabel() {
    return "File's directory";
  }
  
  public static String getRunInLabel() {
    return "Run In";
  }
  
  public static String getExternalToolsTitle() {
    return "External Tools";
  }
  
  public static String getWildcardHelp() { 
    return "Valid wildcards are ?\u00a0(one arbitrary character) and *\u00a0(any number of arbitrary characters). Separate multiple patterns by comma. Example:\u00a0*.txt,\u00a0*.html";
  }
}
