/*
 * When run3 fires, builds a DowngradeDialogPanel from the three constructor arguments, each
 * checked non-null at construction. It then shows the dialog through DialogHelper, using the
 * selection handler as context.
 */
package calmelio;

public final class ReloadTask4 extends TimedAction2 {
    private final SelectionHandler5 context;
    private final AbstractCacheFile input;
    private final LabelSet callback;

    public ReloadTask4(
            AbstractCacheFile input, SelectionHandler5 context, LabelSet callback) {
        this.input = Preconditions.checkNotNull(input);
        this.context = Preconditions.checkNotNull(context);
        this.callback = Preconditions.checkNotNull(callback);
    }

    @Override
    public void run3() {
        DowngradeDialogPanel dialog = new DowngradeDialogPanel(input, context, callback);
        DialogHelper.isDialogConfirmed(dialog, context);
    }
}
