package calmelio;

/**
 * Shows the wizard's selected page again when run, so its buttons follow the page's new state.
 */
class PageRefreshTask implements Runnable {
  final WizardPage page;
  PageRefreshTask(WizardPage page) { this.page = page; }
  @Override
  public void run() {
    // Shows the current item again so its buttons match the page's new state.
    page.reloadCurrent();
  }
}
