/*
 * A table action that is enabled while its handler is enabled and the tracker reports a single
 * selection. Running it applies the handler to that entry, fires a status change, and then selects
 * and scrolls to the entry.
 */
package calmelio;

public class ResolveAction extends BaseLocalAction
{
	public ResolveAction( TableSelectionTracker listener, EntryPanelBuilder handler )
	{
		super( listener, handler );
		setName( Messages.editLabel() );
		listener.addListener( this );
	}
	
	protected boolean isApplicable( TableSelectionTracker stateListener )
	{
		if( !getHandler().isEnabled() )
			return false;
		return stateListener.getSingleSelection() != null;
	}
	protected void doApply( TableSelectionTracker stateListener )
	{
		apply( stateListener );
	}
	
	/**
	 * Applies the current handler to the selected entry and reveals it in the table.
	 *
	 */
	final protected boolean apply( TableSelectionTracker listener )
	{
		ViewHandler vlh = getHandler().getSettings();
		AutoScrollTable table = listener.getTable();
		Object sel = listener.getSingleSelection();
		Preconditions.checkNotNull( sel );
		// A false result from the runner stops here, so neither the status event nor the reveal
		// happens.
		if( !BlockingTaskRunner.applyTo( sel, getHandler() ) )
			return false;
		vlh.getStatus().fireChanged();
		TableSelections.selectAndReveal( table, sel );
		return true;
	}
	@Override
	protected void doExecute( Validatable2 stateListener ) { doApply( (TableSelectionTracker)stateListener ); }
	@Override
	protected boolean isExecutable( Validatable2 listener ) { return isApplicable( (TableSelectionTracker)listener ); } 
}
