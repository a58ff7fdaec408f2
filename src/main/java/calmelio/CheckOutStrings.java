/*
 * Supplies the fixed English texts for the check-out wizard: the action title and description,
 * page titles and descriptions for each step (repository profile, module selection, target
 * directory, checkout options, project settings, confirmation), field labels and validation
 * messages. Most methods return literals. A few reuse other methods here, or use MessageText for
 * the ellipsis and button names.
 */
package calmelio;

public final class CheckOutStrings {
  public static String checkOutTitle() {
    // The ellipsis comes from MessageText.appendEllipsis, the same helper ImportStrings uses for
    // its action label.
    return MessageText.appendEllipsis("Check Out");
  }

  public static String checkOutDescription() {
    return "Check out a new project from the repository.";
  }

  public static String checkOutProjectTitle() {
    return "Check Out Project";
  }

  public static String repositoryProfileDescription() {
    return "Choose a profile of the repository you want to check out from.";
  }

  /**
   * Private; callers reach it through repositoryProfileFieldLabel, so the page title and the field
   * label share one string.
   */
  private static String repositoryProfileTitle() {
    return "Repository Profile";
  }

  public static String modulesLabel() {
    return "Modules";
  }

  public static String moduleSelectionDescription() {
    return "Select the module, file or directory you want to check out.";
  }

  public static String moduleRequiredMessage() {
    return "You need to select the module, file or directory, which should be checked out.";
  }

  public static String targetDirectoryLabel() {
    return "Target Directory";
  }

  public static String targetDirectoryDescription() {
    return "Enter or select a local directory, where the checked out project should be stored.";
  }

  public static String localDirectoryLabel() {
    return "Local Directory";
  }

  public static String alternativePathCheckboxLabel() {
    return "Check out into alternative path (instead of module path/name)";
  }

  public static String alternativePathLabel() {
    return "Alternative Path";
  }

  public static String alternativePathHint() {
    return "If you enter a non-existing directory name, it will be created automatically.";
  }

  public static String invalidDirectoryMessage() {
    return "Please choose a valid directory.";
  }

  public static String alternativePathRequiredMessage() {
    return "Please enter an alternative path or uncheck the checkbox.";
  }

  public static String cvsCurrentDirectoryWarning() {
    // The embedded newline splits the warning into two lines wherever the text is shown verbatim.
    return "Due to a bug in some CVS servers, checking out into the\n" +
           "current directory does not work. Please use a different path.";
  }

  public static String invalidAlternativePathMessage() {
    return "The entered alternative path is invalid.";
  }

  public static String checkoutOptionsTitle() {
    return "Checkout Options";
  }

  public static String checkoutOptionsDescription() {
    return "If you need, change the following checkout options.";
  }

  public static String projectSettingsTitle() {
    return "Project Settings";
  }

  public static String projectNameLabel() {
    return "Project Name";
  }

  public static String projectNameRequiredMessage() {
    return "Please enter a project name.";
  }

  public static String confirmationTitle() {
    return "Confirmation";
  }

  public static String confirmationText() {
    // Button names come from MessageText, so the sentence matches whatever those buttons are
    // labelled.
    return "Review the choices you have made. To modify any of your choices, click "+
      MessageText.getBack()+". To check out the module(s), click "+MessageText.getFinish()+".";
  }

  /**
   * The field-label methods delegate to other methods here, so editing the source text updates
   * both uses.
   */
  public static String repositoryProfileFieldLabel() {
    return repositoryProfileTitle();
  }

  public static String moduleLabel() {
    return "Module";
  }

  /**
   * Returns Local Directory, not targetDirectoryLabel's Target Directory.
   */
  public static String targetDirectoryFieldLabel() {
    return localDirectoryLabel();
  }

  public static String alternativePathFieldLabel() {
    return alternativePathLabel();
  }

  public static String projectNameFieldLabel() {
    return projectNameLabel();
  }
}
