/*
 * Holds three required collaborators, each rejected if null, and on run3 shows a
 * RevisionDetailsPanel built from them as a dialog.
 */
package calmelio;

public final class ActionRunner3 extends TimedAction2 {

    public ActionRunner3(AbstractCacheFile object, LabelSet listener, SelectionHandler5 dialogContext) {
        this.object = Checks.checkNotNull(object);
        this.listener = Checks.checkNotNull(listener);
        this.dialogContext = Checks.checkNotNull(dialogContext);
    }

    private final AbstractCacheFile object;
    private final LabelSet listener;
    private final SelectionHandler5 dialogContext;

    public void run3() {
        // The dialog's confirm result is not used here, and the panel gets the same context that
        // shows it.
        DialogHelper.isDialogConfirmed(
                new RevisionDetailsPanel(this.object, this.listener, this.dialogContext),
                this.dialogContext);
    }

}
