package calmelio;

/**
 * Everything the first-run setup wizard shows and asks for about the licence.
 */
public interface LicenseSource extends LicenseMessages
{
  /**
   * The product name shown in the wizard.
   */
  String getSource();
}
