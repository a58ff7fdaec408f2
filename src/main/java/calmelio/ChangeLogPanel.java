package calmelio;

/**
 * A panel that displays the entries of an {@link calmelio.ItemModel} in an {@link calmelio.AutoScrollTable}.
 */
public final class ChangeLogPanel extends EntryPanelBuilder {

  public ChangeLogPanel(ItemModel dm, EditorSource re, SelectionHandler5 root,
      SelectionHandler3 focusTarget) {
    // Uses the table model of the ItemModel.
    this(dm.getModel(), re, root, focusTarget);
  }

  public ChangeLogPanel(RevisionTableModel dm, EditorSource re, SelectionHandler5 root,
      SelectionHandler3 focusTarget) {
    // The raw model is shown by AutoScrollTable.create. The editor source is wrapped in a
    // DelegatingHandler.
    super(AutoScrollTable.create(dm), new DelegatingHandler(re), root, focusTarget);
  }

  /**
   * @return the table
   */
  public AutoScrollTable getTypedModel() {
    return super.getContext();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AutoScrollTable getContext() {
    return getTypedModel();
  }
}
