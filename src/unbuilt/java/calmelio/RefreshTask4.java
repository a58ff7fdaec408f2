package calmelio;

/**
 * Opens the commit panel and, once the dialog is confirmed, passes that panel's result to the
 * owner's result handler.
 */
public final class RefreshTask4 extends TimedAction2
{
    private final Controller owner;

    public RefreshTask4(Controller owner)
    {
        this.owner = (Controller) Preconditions.checkNotNull(owner);
    }

    @Override
    public void run3()
    {
        SelectionHandler5 context = this.owner.getContext();
        SmartCommitPanel commitPanel = new SmartCommitPanel(context);
        // Cancelling returns here, so the result handler never sees a result from a dismissed
        // dialog.
        if (!DialogHelper.isDialogConfirmed(commitPanel, context))
        {
            return;
        }

        ResultListener2 result = this.owner.getResultHandler();
        result.onResult(commitPanel.getResult2());
    }
}
