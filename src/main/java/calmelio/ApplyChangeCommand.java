package calmelio;

/**
 * Policy for a licence whose last-check date has passed; nothing is shown.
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
  public void apply(LicenseEvents events) {
    events.onStop();
  }
}
