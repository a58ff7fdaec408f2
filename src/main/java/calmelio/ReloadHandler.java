/*
 * A table action, shown with the add icon and bound to the insert key, that runs a report on the
 * panel's selection and refreshes the panel with the resulting project. A null result leaves the
 * panel unchanged.
 */
package calmelio;

final class ReloadHandler extends ActionBase
{
    private final RepositoryPanel2 callback;
    private final GlobalSettings session;
    private final SelectionHandler5 context;

    public ReloadHandler(RepositoryPanel2 callback, GlobalSettings session, SelectionHandler5 context,
        TableSelectionTracker tracker)
    {
        super( tracker );
        this.callback = Checks.checkNotNull( callback );
        this.session = Checks.checkNotNull( session );
        this.context = Checks.checkNotNull( context );
        setIcon( IconCache2.getInstance().getAddIcon() );
        setKeyStroke( AutoScrollTable.insertKeyStroke );
        tracker.addListener( this );
    }

    protected boolean canHandle( TableSelectionTracker tracker )
    {
        // Always executable, whatever the selection.
        return true;
    }

    protected void handle( TableSelectionTracker tracker )
    {
        // The tracker argument is not used; the selection comes from the panel.
        Project result = ReportRunner.runReport( callback.getSelection(), session, context );
        if ( result == null )
            return;
        callback.refresh( result );
    }

    @Override
    protected void doExecute( Validatable2 item )
    {
        handle( (TableSelectionTracker) item );
    }

    @Override
    protected boolean isExecutable( Validatable2 item )
    {
        return canHandle( (TableSelectionTracker) item );
    }
}
