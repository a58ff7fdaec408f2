/*
 * Supplies English texts for the revert action and its confirmation dialog; the menu label is the
 * revert text with an ellipsis appended by MessageText.
 */
package calmelio;

/** UI strings for this package. */
public final class RevertStrings {

  public static String getRevertLabel() {
    return MessageText.appendEllipsis(getRevertText());
  }

  public static String getRevertText() {
    return "Revert";
  }

  public static String getRevertDescription() {
    return "Overwrite local files with clean copies from the repository.";
  }

  public static String getRevertDialogTitle() {
    return "Revert Local Changes";
  }

  public static String getConfirmMessage(int count) {
    // A count of 1 gives the singular question; any other count, such as 3, goes into the plural
    // text, "... of the 3 selected files?".
    if (count == 1) {
      return "Are you sure you want to revert the local changes of the selected file?";
    }
    return "Are you sure you want to revert the local changes of the " + count + " selected files?";
  }

  public static String getLossWarning() {
    return "Your local changes will be lost.";
  }

  public static String getRevertButtonText() {
    return "Revert";
  }
}
