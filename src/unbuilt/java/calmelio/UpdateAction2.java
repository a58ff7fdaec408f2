package calmelio;

/**
 * Action that edits change sets for the selected nodes.
 */
public final class UpdateAction2 extends ContextAction {

  private final NodeSelectionTree settings;

  private final ViewContext context;

  private final SelectionHandler5 listener;


  public UpdateAction2(final NodeSelectionTree settings,
                      final ViewContext context, final SelectionHandler5 listener) {
    super();
    // A null dependency is rejected at construction.
    this.settings = (NodeSelectionTree) Preconditions.checkNotNull(settings);
    this.context = (ViewContext) Preconditions.checkNotNull(context);
    this.listener = (SelectionHandler5) Preconditions.checkNotNull(listener);
  }

  @Override
  protected boolean isEnabledFor(final TreeTableSelection e,
                                 final SelectionItem item) {
    // Disabled when nothing is selected.
    if (item == null)return false;

    if (item.getSelectedNodes().isEmpty())return false;

    final ViewState state = item.getState();
    // Also disabled while the view is locked, busy or running.
    return !state.isLocked() && !state.isBusy() && !state.isRunning();
  }

  @Override
  protected void performAction(final TreeTableSelection e,
                               final SelectionItem item) {
    final ChangeSetActions actions = this.settings.getSelectionModel();
    final SetConverter builder =
      SetConverterFactory.create(this.context.getSelection());
    // Passes the confirmed state through to editSets.
    final boolean b = item.getState().isConfirmed();
    actions.editSets(
      item.getSelectedNodes(), this.settings.getSelectedSnapshot(),
      builder, this.listener, new PatchModel(this.listener), b
    );
  }
}
