/*
 * Action that, when run, calls goNext on its wizard page.
 */
package calmelio;

class ResetAction4 extends TimedAction2 {
  final WizardPage page;
  ResetAction4(WizardPage page) { this.page = page; }
  @Override
  public void run3() {
    page.goNext();
  }
}
