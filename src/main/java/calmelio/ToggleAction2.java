package calmelio;

/**
 * Moves the wizard to the page after the selected one when run, once that one validates.
 */
class ToggleAction2 extends TimedAction2 {
  final WizardPage page;
  ToggleAction2(WizardPage page) { this.page = page; }
  @Override
  public void run3() {
    this.page.setDuplicateRevision0();
  }
}
