/*
 * Supplies a form page with a lazily built OK action and Cancel action, and ends the page through
 * confirm.
 */
package calmelio;

public abstract class AbstractRefreshAction extends FormPanel {
    private TimedAction2 refreshAction;
    private TimedAction2 syncAction;

    protected AbstractRefreshAction() {
    }

    protected TimedAction2 findPaneAdapter() {
        // Built on the first call and reused afterwards, so every call returns the same OK action.
        if (refreshAction == null) {
            refreshAction = new CloseAction2(this);
            this.refreshAction.setName(MessageText.getOk());
        }
        return refreshAction;
    }

    protected TimedAction2 getSyncAction() {
        if (syncAction == null) {
            // Built once, with the Cancel text and the index 1; later calls return that same
            // instance.
            syncAction = new IndexedAction(this, MessageText.getCancel(), 1);
        }
        return this.syncAction;
    }

    protected void markDone() {
        // Goes through confirm, so a subclass that overrides confirm also changes what markDone
        // does.
        confirm();
    }

    /**
     * Closes the page with the confirmed result 2.
     */
    protected void confirm() {
        setResult(2);
    }
}
