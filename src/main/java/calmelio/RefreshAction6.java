package calmelio;

/**
 * Finishes the wizard by applying its selected page when run.
 */
class RefreshAction6 extends TimedAction2 {
  final WizardPage page;
  RefreshAction6(WizardPage page) { this.page = page; }
  @Override
  public void run3() {
    page.refresh();
  }
}
