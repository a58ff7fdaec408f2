package calmelio;

/**
 * Check Out: the checkout wizard (repository, modules, local folder, project) and, once it is
 * confirmed, its checkout task in the window's task queue.
 */
public final class CheckoutAction extends GuardedAction
{
    private final Controller context;
    private PatchApplyModel wizard;

    public CheckoutAction( Controller context )
    {
        // A null controller fails at construction rather than on first use.
        this.context = Preconditions.checkNotNull( context );
    }

    @Override
    protected void performAction()
    {
        // The wizard is created on first use and reused, like the create-module wizard.
        if ( wizard == null ) {
            wizard = new PatchApplyModel( context );
        }
        // A cancelled wizard queues nothing.
        if ( !DialogHelper.isDialogConfirmed( wizard, context.getContext() ) ) {
            return;
        }
        // The task goes to the window's queue instead of running in this call.
        context.getTaskRunner().addRunnable( wizard.createTask() );
    }
}
