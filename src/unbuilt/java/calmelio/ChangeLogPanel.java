package calmelio;

/**
 * A panel that displays the entries of a {@link calmelio.ChangeLogModel}.
 */
public final class ChangeLogPanel extends EntryPanelBuilder {

  public ChangeLogPanel(ModelHolder dm, EditorSource re, SelectionHandler5 root,
      SelectionHandler3 focusTarget) {
    // Uses the model held by the ModelHolder.
    this(dm.getModel(), re, root, focusTarget);
  }

  public ChangeLogPanel(RefreshableTableModel dm, EditorSource re, SelectionHandler5 root,
      SelectionHandler3 focusTarget) {
    // The raw model is wrapped by ChangeLogModel.create. The editor source is wrapped in a
    // DelegatingHandler.
    super(ChangeLogModel.create(dm), new DelegatingHandler(re), root, focusTarget);
  }

  /**
   * @return the casted model
   */
  public ChangeLogModel getTypedModel() {
    // The cast holds because the constructor always passes a ChangeLogModel to the superclass.
    return (ChangeLogModel) super.getContext();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AutoScrollTable getContext() {
    return getTypedModel();
  }
}
