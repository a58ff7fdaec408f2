/*
 * Panel that offers repository profiles in a combo box together with an apply action, loads its
 * choices from the application's file tree, and refuses to validate until an item is selected.
 */
package calmelio;

public abstract class SelectionPanel extends PanelBase {
  final Controller context;
  private final TimedAction2 applyAction;
  protected final SelectionComboBox comboBox;

  protected SelectionPanel(Controller context) {
    super(Messages.repositoryLabel());

    this.context = Preconditions.checkNotNull(
      context);
    comboBox = new SelectionComboBox(
          Messages.repositoryProfileLabel());
    applyAction = new ApplyAction(this);
  }

  @Override
  public final void verifyLicense(WizardPage handler)
      throws ValidationException {
    // Validation fails with the combo box named as the offending component when nothing is chosen.
    if (getSelectedItem() ==  null) {
      throw new ValidationException(
        comboBox, Messages.chooseProfileMessage());
    }
  }

  /**
   * Returns the selected item.
   */
  protected final TreeNode2 getSelectedItem() {
    return comboBox.getSelectedItem();
  }

  /**
   * Returns the apply action.
   */
  protected final TimedAction2 getAction() {
    return applyAction;
  }

  /**
   * Enables or disables the controls of this panel.
   */
  protected final void setEnabledState(boolean flag) {
    comboBox.setEnabled(flag);
    applyAction.setEnabled(flag);
  }

  /**
   * Refreshes the controls with new data.
   */
  public final void refresh() {
    // Items are reloaded before the last used repository is selected, so the selection is made
    // against the fresh list.
    loadSelection();
    comboBox.setSelectedItem(context.getApplicationContext().getFileTree().getLastUsedRepository());
  }

  /**
   * Loads the available selections.
   */
  final void loadSelection() {
    comboBox.setItems(
        context.getApplicationContext().getFileTree().getRepositories(), null);
  }
}
