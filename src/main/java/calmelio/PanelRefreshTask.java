package calmelio;

/**
 * Applies the owner's pending value, lets its listener refresh its target, and requests focus
 * only once per pending change.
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
        owner.listener.visit(null);
        if (owner.hasPending)
        {
            owner.target.getTreeView().getTable().requestFocusInWindow();
            // Cleared after focusing so later runs don't steal focus again.
            owner.hasPending = false;
        }
    }
}
