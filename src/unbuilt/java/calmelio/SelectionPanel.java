package calmelio;

/**
 * Wizard step whose selection must be made in the combo box before the step validates.
 */
public abstract class SelectionPanel extends WizardStep {
  final ProjectContext context;
  private final TimedAction2 applyAction;
  protected final SelectionComboBox comboBox;

  protected SelectionPanel(ProjectContext context) {
    super(Messages.title());

    this.context = (ProjectContext) Preconditions.checkNotNull(
      context);
    // The apply action is created last, after the combo box exists.
    comboBox = new SelectionComboBox(
          Messages.selectionLabel());
    applyAction = new ApplyAction(this);
  }

  @Override
  public final void validate(WizardPage handler)
      throws ValidationException {
    // An empty selection fails validation, with the error tied to the combo box.
    if (getSelectedItem() ==  null) {
      throw new ValidationException(
        comboBox, Messages.noSelectionMessage());
    }
  }

  /**
   * Returns the selected item.
   */
  protected final Item getSelectedItem() {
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
    // The items are reloaded first, so the current item can be selected from the new list.
    loadSelection();
    comboBox.setSelectedItem(context.getWorkbench().getItemStore().getCurrent());
  }

  /**
   * Loads the available selections.
   */
  final void loadSelection() {
    // The second argument is passed as null.
    comboBox.setItems(
        context.getWorkbench().getItemStore().getAll(), null);
  }
}
