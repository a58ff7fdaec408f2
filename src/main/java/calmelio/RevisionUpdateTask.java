package calmelio;

public final class RevisionUpdateTask extends GuardedAction
{
    private final Controller context;
    private ProjectView tracker;

    public RevisionUpdateTask( Controller context )
    {
        Preconditions.checkNotNull( context );
        this.context = context;
    }

    @Override
    protected void performAction()
    {
        // The view is created lazily on first use and reused, so later runs keep its earlier
        // state.
        if ( tracker == null ) {
            tracker = new ProjectView( context );
        }
        if ( !DialogHelper.isDialogConfirmed( tracker, context.getContext() ) ) {
            return;
        }
        // The open project is closed only after the dialog is confirmed (a cancelled dialog
        // leaves it open), so the imported one opens in this window.
        context.close();
        Task task = tracker.buildTask();
        context.getListenerRegistry().addListener( task );
    }
}
