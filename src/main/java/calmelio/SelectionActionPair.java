/*
 * Find action tied to the focused code editor: run3 asks for a search in a dialog, stores the
 * resulting searcher and searches forward, while applyAction and discardAction are SetFlagAction2
 * instances built with the direction flags true and false. All three actions are enabled only
 * while the focus tracker reports a focused widget; the pair registers as a dependent of the
 * tracker, and its updateState call refreshes that state.
 */
package calmelio;

public final class SelectionActionPair extends TimedAction2 implements FocusDependent {

    private final ComponentFocusTracker selection;
    private final ItemSource2 context;
    private final SelectionHandler3 listener2;
    private final SelectionHandler5 errorHandler;

    private final TimedAction2 applyAction;
    private final TimedAction2 discardAction;

    /**
     * Set by run3 and read by apply; cleared when a search finds no further match.
     */
    TextSearcher pendingEdit;
    private boolean busy;

    // ---------------------------------------------------------------------

    public SelectionActionPair(ViewFactory selection, ItemSource2 context,
                SelectionHandler3 listener, SelectionHandler5 errorHandler) {
        Checks.checkNotNull(selection);
        this.context = Checks.checkNotNull(context);
        this.listener2 = Checks.checkNotNull(listener);
        this.errorHandler = Checks.checkNotNull(errorHandler);

        this.selection = selection.getView();
        // Both actions must exist before registration and updateEnabled, which sets their enabled
        // state.
        this.applyAction = createAction(true);
        this.discardAction = createAction(false);
        this.selection.addDependent(this);
        updateEnabled();
    }

    // ---------------------------------------------------------------------

    @Override
    public void run3() {
        // get selected text
        CodeEditor text = this.selection.getFocusedWidget();
        Checks.checkNotNull(text);

        // show dialog
        SearchHistoryOptions history = this.context.getItem();
        FileTypePanel dialog = new FileTypePanel(this.listener2);
        dialog.readFrom(history);
        dialog.setPath(text.getSelectedText());
        if (!DialogHelper.isDialogConfirmed(dialog, this.errorHandler))
            return; // canceled

        // refresh history
        dialog.writeTo(history, this.context.getCount());
        // The confirmed dialog first writes its settings to the history, then builds the searcher
        // that apply uses.
        this.pendingEdit = dialog.createEntry();
        apply(true);
    }

    @Override
    public void updateState() {
        updateEnabled();
    }

    // ---------------------------------------------------------------------

    public TimedAction2 getApplyAction() {
        return this.applyAction;
    }

    public TimedAction2 getDiscardAction() {
        return this.discardAction;
    }

    // ---------------------------------------------------------------------

    private TimedAction2 createAction(boolean forward) {
        return new SetFlagAction2(this, forward);
    }

    final void apply(boolean forward) {
        // check reentry
        if (this.busy) return;
        // The busy flag is cleared in finally, so a reentrant call during the search returns at
        // once and a failed search cannot leave it set.
        this.busy = true;

        try {
            // get selected text
            CodeEditor text = this.selection.getFocusedWidget();
            Checks.checkNotNull(text);

            // execute search
            if (!this.pendingEdit.find(text, forward)) {
                // failed
                DialogHelper.showInfoDialogQuiet(Labels2.findTitle(),
                        Labels2.noMoreOccurrencesMessage(), null, this.errorHandler);
                // Clearing the searcher after no match means run3 must set a new one before apply
                // searches again.
                this.pendingEdit = null;
            }
        }
        finally {
            this.busy = false;
        }
    }

    private void updateEnabled() {
        // check selection
        boolean selected = this.selection.getFocusedWidget() != null;

        // propagate to actions
        setEnabled(selected);
        // The same flag drives this action and both direction actions.
        this.applyAction.setEnabled(selected);
        this.discardAction.setEnabled(selected);
    }
}
