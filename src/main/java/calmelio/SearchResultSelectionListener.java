package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Opens the page of the search result selected in the list.
 */
final class SearchResultSelectionListener implements ListSelectionListener {
  private final SearchResultsView view;

  SearchResultSelectionListener(SearchResultsView view) {
    this.view = view;
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    if (e.getValueIsAdjusting()) {
      return;
    }
    Object selected = view.list.getSelectedValue();
    if (selected instanceof SearchResult) {
      view.owner.open(((SearchResult) selected).getUrl());
    }
  }
}
