/*
 * Selection-driven action that is executable whenever resolveText yields non-null text for the
 * selection. On execution it opens ModeChoicePanel with that text, the selection's status and the
 * callback's executor and options, then registers any returned Action3 with the registry. The
 * constructor registers the action as a listener on the selection.
 */
package calmelio;

final class RevisionSelector2 extends EnabledOnSelectionAction {
  private final ModeContext provider;
  private final ListenerRegistry consumer;

  public RevisionSelector2(SelectionState selection, ModeContext modeSource, ListenerRegistry registry) {
    super(selection);
    this.provider = Preconditions.checkNotNull(modeSource);
    this.consumer = Preconditions.checkNotNull(registry);
    selection.addListener(this);
  }

  protected boolean acceptsRequest(SelectionState selection) {
    return resolveText(selection) != null;
  }

  protected void processRequest(SelectionState selection) {
    String text = resolveText(selection);
    CvsTarget callback = selection.getCallback();
    CvsCommand executor = callback.getExecutor();
    Action3 action = ModeChoicePanel.open(provider, executor, selection, text,
        selection.getStatus(), callback.getOptions());
    if (action == null) {
      return;
    }
    // If the panel returns null, nothing is registered.
    consumer.addListener(action);
  }

  /**
   * A single live revision gives its number; otherwise the tag name of a single selected branch.
   */
  private static String resolveText(SelectionState selection) {
    SortableItem addedItem = selection.getSingleAddedItem();
    TreeNodeWrapper mergedItem = selection.getSingleMergedItem();
    // True only when pending items exist and no merged or added items are selected.
    boolean onlyPending = selection.hasPending() && selection.getMergedItems().isEmpty() &&
        selection.getAddedItems().isEmpty();
    // The added item wins when it lacks a revision number, and its BranchInfo name is returned.
    // Otherwise a merged item with a non-null label name is used. A pending-only selection gives
    // "", which still enables the action, and anything else gives null, which disables it.
    if (addedItem != null && !((BranchInfo) addedItem.getItem()).hasRevisionNumber()) {
      return ((BranchInfo) addedItem.getItem()).getName();
    }
    if (mergedItem != null && ((RevisionLabel) mergedItem.getValue()).getName() != null) {
      return ((RevisionLabel) mergedItem.getValue()).getName();
    }
    if (onlyPending) {
      return "";
    }
    return null;
  }

  @Override
  protected void doExecute(Validatable2 visitable) {
    processRequest((SelectionState) visitable);
  }

  @Override
  protected boolean isExecutable(Validatable2 visitable) {
    return acceptsRequest((SelectionState) visitable);
  }
}
