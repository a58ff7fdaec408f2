package calmelio;

/**
 * Creates its actions lazily on first request and reuses them afterwards.
 */
public abstract class AbstractRefreshAction extends FormPanel {
    private TimedAction2 refreshAction;
    private TimedAction2 syncAction;

    protected AbstractRefreshAction() {
    }

    protected TimedAction2 findPaneAdapter() {
        if (refreshAction == null) {
            refreshAction = new CloseAction2(this);
            this.refreshAction.setName(Messages.refreshText());
        }
        return refreshAction;
    }

    protected TimedAction2 getSyncAction() {
        if (syncAction == null) {
            syncAction = new IndexedAction(this, Messages.syncText(), 1);
        }
        return this.syncAction;
    }

    protected void markDone() {
        // State 2 is passed straight to setState.
        setState(2);
    }
}
