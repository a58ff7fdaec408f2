package calmelio;

/**
 * Applies the owner's pending value, flushes its listener, and requests focus only once per
 * pending change.
 */
class PanelRefreshTask implements Runnable
{
    final PendingApplier owner;

    PanelRefreshTask(PendingApplier owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.target.refreshSelection(owner.pending);
        owner.listener.flush();
        if (owner.hasPending)
        {
            owner.target.getTreeView().getTable().requestFocusInWindow();
            // Cleared after focusing so later runs don't steal focus again.
            owner.hasPending = false;
        }
    }
}
