/*
 * Opens the help page of the result chosen in a SearchResultsView's list through the view's owner,
 * once the selection has settled.
 */
package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SearchResultSelectionListener implements ListSelectionListener
{
    final SearchResultsView owner;

    SearchResultSelectionListener( SearchResultsView resultsView )
    {
        owner = resultsView;
    }

    /* ----- ListSelectionListener  ----- */

    @Override
    public void valueChanged( ListSelectionEvent event )
    {
        // Intermediate events of a selection in progress are skipped, so no page opens for each
        // step.
        if( event.getValueIsAdjusting() )
            return;

        // The cast assumes the list holds only SearchResult values.
        SearchResult link = (SearchResult) owner.list.getSelectedValue();
        // An empty selection gives null, and then nothing is opened.
        if( link == null )
            return;

        owner.owner.open( link.getUrl() );
    }
}
