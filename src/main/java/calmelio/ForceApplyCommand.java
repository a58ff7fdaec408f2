package calmelio;

/**
 * Policy for a valid registered licence; nothing is shown.
 */
final class ForceApplyCommand extends ActionPolicy {
  
  /**
   * Creates a new command.
   * 
   * @param licensePool    the license information
   * @param canAutoExpand  passed to the base class
   * @param checkAccess    passed to the base class
   */
  ForceApplyCommand(LicenseInfo licensePool, boolean canAutoExpand, boolean checkAccess) {
    super(licensePool, canAutoExpand, checkAccess);
  }

  @Override
  public void apply(LicenseEvents events) {
    events.onIdle();
  }

}
