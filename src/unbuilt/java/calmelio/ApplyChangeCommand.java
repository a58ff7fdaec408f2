package calmelio;

/**
 * Applies the given action.
 */
final class ApplyChangeCommand extends ActionPolicy {

  /**
   * Creates a new command.
   * 
   * @param pool           the license information
   * @param canAutoExpand  passed to the base class
   * @param checkAccess    passed to the base class
   */
  ApplyChangeCommand(LicenseInfo pool, boolean canAutoExpand, boolean checkAccess) {
    super(pool, canAutoExpand, checkAccess);
  }

  @Override
  public void apply(PendingAction action) {
    // Plain apply, not the forced one.
    action.apply();
  }
}
