/*
 * Moves the handler's single selected row up one place in its status list, then selects, reveals
 * and focuses it again. The action listens to the tracker.
 */
package calmelio;

import java.util.List;

final class MoveUpAction extends BaseLocalAction
{
    public MoveUpAction(TableSelectionTracker tracker, ArrowNavigationPane navigationPane) {
        super( tracker, navigationPane );
        setName( Messages.getMoveUp() );
        setKeyStroke( ArrowNavigationPane.UP_KEY );
        tracker.addListener( this );
    }

    protected boolean canMoveUp( TableSelectionTracker tracker )
    {
        // Not executable when the handler is disabled, when there is no single selection, or when
        // the row is already first.
        if ( !getHandler().isEnabled() )
        {
            return false;
        }
        else
        {
            Object object = tracker.getSingleSelection();
            if ( object == null )
            {
                return false;
            }
            else
            {
                List list = getHandler().getSettings()
                    .getStatus();
                // The comparison with the first element is by identity.
                return list.size() > 0 && list.get( 0 ) != object;
            }
        }
    }

    protected void moveUp( TableSelectionTracker tracker )
    {
        NotifyingList list = getHandler().getSettings()
            .getStatus();
        Object object = tracker.getSingleSelection();
        int index = list.indexOf( object );
        // The remove and the re-insert run under the list's lock, which is released in finally; a
        // row at index 3 ends at index 2.
        list.getLock().acquire();

        try
        {
            list.remove( index );
            list.add( index - 1, object );
        }
        finally
        {
            list.getLock().release();
        }

        AutoScrollTable table = tracker.getTable();
        TableSelections.selectAndReveal( table, object );
        // Focus is requested later rather than at once.
        SwingUtils.focusLater( table );
    }

    @Override
    protected void doExecute( Validatable2 item )
    {
        moveUp( (TableSelectionTracker) item );
    }

    @Override
    protected boolean isExecutable( Validatable2 item )
    {
        return canMoveUp( (TableSelectionTracker) item );
    }
}
