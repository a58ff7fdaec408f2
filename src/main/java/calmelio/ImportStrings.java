/*
 * Supplies the fixed English texts for the import wizard. These cover the action label and
 * progress message, the page titles and descriptions (directory, file types, keyword mode,
 * repository profile, module name, options, summary), default option values and validation
 * messages. Some methods build on others, and MessageText supplies the ellipsis, progress dots and
 * button names.
 */
package calmelio;

public final class ImportStrings {
  public static String importActionLabel() {
    // Built from importTitle, so the action label and the page title change together.
    return MessageText.appendEllipsis(importTitle());
  }

  public static String importDescription() {
    return "Import local file structures into the repository.";
  }

  public static String importingMessage(final String name) {
    // MessageFormatter fills the placeholder first, so a name of src gives Importing src, and the
    // progress dots are appended after that.
    return MessageText.appendProgressDots(MessageFormatter.format("Importing {0}", name));
  }

  public static String importTitle() {
    return "Track 3rd-Party Sources (Import)";
  }

  public static String importDirectoryLabel() {
    return "Directory to Import";
  }

  public static String importDirectoryDescription() {
    return "Enter or choose the directory, that's files and subdirectories "+
      "you want to import.";
  }

  public static String localDirectoryLabel() {
    return "Local Directory";
  }

  public static String invalidDirectoryMessage() {
    return "Please select a valid and existing directory.";
  }

  public static String fileTypesLabel() {
    return  "File Types";
  }

  public static String fileTypesDescription() {
    return "Select what file mode to use for what file pattern.";
  }

  public static String rescanLabel() {
    return "Rescan";
  }

  public static String rescanDescription() {
    return "Use the Rescan button if you got stuck and want the file modes "+
           "to be re-detected automatically.";
  }

  public static String keywordModeLabel() {
    return "Keyword Subst. Mode";
  }

  public static String keywordModeDescription() {
    return "Decide what keyword substitution mode to use for text files.";
  }

  public static String repositoryProfileDescription() {
    return "Choose a profile of the repository you want to import into.";
  }

  /**
   * Private; reached only through repositoryProfileFieldLabel.
   */
  private static String repositoryProfileTitle() {
    return "Repository Profile";
  }

  public static String moduleNameLabel() {
    return "Module Name";
  }

  public static String moduleNameDescription() {
    return "Enter the name of the new module.";
  }

  /**
   * Same text as moduleNameLabel. moduleNameFieldLabel goes through this method, so all three
   * return one string.
   */
  public static String moduleNameLabelText() {
    return moduleNameLabel();
  }

  public static String moduleNameRequiredMessage() {
    return "Please enter a module name.";
  }

  public static String importOptionsTitle() {
    return "Import Options";
  }

  public static String importOptionsDescription() {
    return "Enter the import message, a vendor tag and a release tag. "+
      "If you are unsure, leave the default values.";
  }

  public static String importMessageLabel() {
    return "Import Message";
  }

  public static String defaultImportMessage() {
    return "initial import";
  }

  public static String vendorBranchLabel() {
    return "Vendor Branch";
  }

  public static String defaultVendorBranch() {
    return "1.1.1";
  }

  public static String vendorTagLabel() {
    return "Vendor Tag";
  }

  public static String defaultVendorTag() {
    return "vendor-tag";
  }

  public static String releaseTagLabel() {
    return "Release Tag";
  }

  public static String modificationTimeLabel() {
    return "Use file's modification time as time of import";
  }

  public static String defaultReleaseTag() {
    return "release-tag";
  }

  public static String importMessageRequiredMessage() {
    return "Please enter an import message.";
  }

  public static String releaseTagRequiredMessage() {
    return "Please enter a release tag.";
  }

  public static String vendorTagRequiredMessage() {
    return "Please enter a vendor tag.";
  }

  public static String summaryTitle() {
    return "Summary";
  }

  public static String summaryText() {
    // Names Finish before Back, the reverse order of CheckOutStrings.confirmationText.
    return "Review the choices you have made. To import the module, click "+
      MessageText.getFinish()+". To modify your choices, click "+
      MessageText.getBack()+".";
  }

  public static String repositoryProfileFieldLabel() {
    return repositoryProfileTitle();
  }

  public static String moduleNameFieldLabel() {
    return moduleNameLabelText();
  }

  /**
   * Returns this class's own Local Directory literal, separate from the identical one in
   * CheckOutStrings, so each wizard can change it on its own.
   */
  public static String localDirectoryFieldLabel() {
    return localDirectoryLabel();
  }
}
