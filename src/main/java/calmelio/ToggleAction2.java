package calmelio;

/**
 * Moves the wizard to the page after the selected one when run.
 */
class ToggleAction2 extends TimedAction2 {
  final WizardPage page;
  ToggleAction2(WizardPage page) { this.page = page; }
  @Override
  public void run3() {
    this.page.goTo(this.page.getNextItem());
  }
}
