/*
 * Action that, when run, asks its wizard page to apply pending changes.
 */
package calmelio;

class ApplyAction2 extends TimedAction2 {
  final WizardPage page;
  ApplyAction2(WizardPage page) { this.page = page; }
  @Override
  public void run3() {
    this.page.applyPending();
  }
}
