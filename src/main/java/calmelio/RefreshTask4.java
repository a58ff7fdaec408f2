package calmelio;

/**
 * Opens the key generator panel and, once the dialog is confirmed, runs the panel's task in the
 * window's task queue.
 */
public final class RefreshTask4 extends TimedAction2
{
    private final Controller owner;

    public RefreshTask4(Controller owner)
    {
        this.owner = Preconditions.checkNotNull(owner);
    }

    @Override
    public void run3()
    {
        SelectionHandler5 context = this.owner.getContext();
        SmartCommitPanel commitPanel = new SmartCommitPanel(context);
        // Cancelling returns here, so nothing runs for a dismissed dialog.
        if (!DialogHelper.isDialogConfirmed(commitPanel, context))
        {
            return;
        }

        this.owner.getTaskRunner().addRunnable(commitPanel.getResult2());
    }
}
