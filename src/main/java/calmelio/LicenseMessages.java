package calmelio;

/**
 * The texts of the edition page of the setup wizard, and the receiver of its licence check.
 */
public interface LicenseMessages extends LicenseRequest
{
  String editionPrompt();

  String firstChoiceLabel();

  String firstDescription();

  String secondChoiceLabel();

  String secondDescription();

  /**
   * Creates the receiver of the licence check result for the given owner.
   */
  LicenseEvents createState(SelectionHandler5 owner);
}
