package calmelio;

/**
 * Opens the revision details dialog for one cache file; the dialog result is ignored.
 */
public final class ActionRunner3 extends ActionItem {

    public ActionRunner3(AbstractCacheFile object, LabelSet listener, Context dialogContext) {
        this.object = (AbstractCacheFile) Checks.checkNotNull(object);
        this.listener = (LabelSet) Checks.checkNotNull(listener);
        this.dialogContext = (Context) Checks.checkNotNull(dialogContext);
    }

    private final AbstractCacheFile object;
    private final LabelSet listener;
    private final Context dialogContext;

    public void run3() {
        Dialogs.isDialogConfirmed(
                new RevisionDetailsPanel(this.object, this.listener, this.dialogContext),
                this.dialogContext);
    }

}
