/*
 * Supplies the texts of a change-set commit confirmation and its two option labels; the title and
 * button word come from CommitTexts, the rest are fixed English strings.
 */
package calmelio;

public final class ChangeSetMessages {

  public static String title() {
    return CommitTexts.commitTitle();
  }

  public static String message() {
    return "Commit the changes of this change set?";
  }

  public static String buttonText() {
    return CommitTexts.commitWord();
  }

  public static String getDeleteEmptyLabel() {
    return "Delete this Change Set automatically once it gets empty";
  }
  
  public static String getCommittableOnlyLabel() {
    return "Allow only committable entries";
  }
}
