package calmelio;

/**
 * Calls setDuplicateRevision0 on the wizard page when run.
 */
class ToggleAction2 extends TimedAction2 {
  final WizardPage page;
  ToggleAction2(WizardPage page) { this.page = page; }
  @Override
  public void run3() {
    this.page.setDuplicateRevision0();
  }
}
