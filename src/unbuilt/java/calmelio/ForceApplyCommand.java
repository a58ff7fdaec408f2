package calmelio;

/**
 * Forces the given action to be applied.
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
  public void apply(PendingAction action) {
    // Unlike the apply command, forces the action to be applied.
    action.forceApply();
  }

}
