/*
 * Supplies English texts for adding tags, creating branches and removing tags. Titles pass the
 * action name through Messages.heading, and progress messages put the tag name into a
 * MessageFormatter pattern whose result goes to Messages.message. Some option texts go through
 * Localizer.translate. The local-revisions and another-tag wordings each come from one private
 * helper shared by the tag and branch dialogs.
 */
package calmelio;

/** UI strings for this package. */
public final class TagStrings {

  public static String getCheckNotModifiedText() {
    return "Check that not modified";
  }

  public static String getTagNameLabel() {
    return "Tag Name";
  }

  public static String getAddTagTitle() {
    return Messages.heading(getAddTagLabel());
  }

  /**
   * The add-tag label and the name behind the add-tag title are the same text, so changing
   * getAddTagName changes both.
   */
  public static String getAddTagLabel() {
    return getAddTagName();
  }

  public static String getAddTagDescription() {
    return "Add a tag to the selected files.";
  }

  public static String getAddTagName() {
    return "Add Tag";
  }

  public static String getDontMoveTagLabel() {
    return "Don't move tag";
  }

  public static String getMoveTagLabel() {
    return "Move tag to current revision";
  }

  public static String getEnsureNoOtherTagLabel() {
    return "Ensure that no other files keep this tag";
  }

  /**
   * Shared with getCreateBranchLocalOption, so both dialogs show the same untranslated wording.
   */
  public static String getLocalRevisionsOption() {
    return localRevisions();
  }

  private static String localRevisions() {
    return "Revisions specified by local files";
  }

  public static String getMainTrunkOption() {
    return "Latest revisions on main-trunk";
  }

  public static String getAnotherTagRevisionsOption() {
    return anotherTag();
  }

  /**
   * Unlike the local and main-trunk options, this text is translated.
   */
  public static String getDateRevisionsOption() {
    return Localizer.translate("Revisions specified by a date");
  }

  public static String getAddingTagMessage(String tagName) {
    return Messages.message(MessageFormatter.format("Adding tag to {0}", tagName));
  }

  public static String getCreateBranchTitle() {
    return Messages.heading(getCreateBranchName());
  }

  public static String getCreateBranchDescription() {
    return "Create a branch for the selected files and update by this branch.";
  }

  public static String getCreateBranchName() {
    return "Create Branch";
  }

  public static String getBranchNameLabel() {
    return "Branch Name";
  }

  public static String getCreateBranchFromTagOption() {
    return anotherTag();
  }

  private static String anotherTag() {
    return Localizer.translate("Revisions specified by another tag");
  }

  public static String getCreateBranchLocalOption() {
    return localRevisions();
  }

  public static String getCreateBranchAtLabel() {
    return Localizer.translate("Create Branch At");
  }

  public static String getSwitchToBranchLabel() {
    return "Switch to newly created branch";
  }

  public static String getRemoveTagTitle() {
    return Messages.heading(getRemoveTagName());
  }

  /**
   * The remove-tag name delegates to the label, the reverse of the add-tag getters.
   */
  public static String getRemoveTagName() {
    return getRemoveTagLabel();
  }

  public static String getRemoveTagDescription() {
    return "Remove a tag from the selected files.";
  }

  public static String getRemoveTagLabel() {
    return "Remove Tag";
  }

  public static String getRemoveTagAlsoLabel() {
    return "Remove tag also from not locally available files";
  }

  public static String getForceRemoveBranchLabel() {
    return "Force to remove branch tag";
  }

  public static String getRemoveBranchQuestion() {
    return "Are you sure, you want to remove the branch?";
  }

  public static String getRemoveBranchWarning() {
    return "If you remove a branch tag, you will not be able to work with this branch any longer!";
  }

  public static String getRemoveBranchTitle() {
    return "Remove Branch";
  }

  /**
   * For example, a tag name of REL_1 gives "Removing tag from REL_1" before Messages.message wraps
   * it.
   */
  public static String getRemovingTagMessage(String tagName) {
    return Messages.message(MessageFormatter.format("Removing tag from {0}", tagName));
  }
}
