/*
 * Shows search results in a single-selection JList, with a custom renderer and a selection
 * listener that receives this view. setResults sorts the results and replaces the list data. When
 * the result collection is empty, it shows an info dialog through the given handler.
 */
package calmelio;

import java.util.Collection;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * List of documents matching a search.
 */
public final class SearchResultsView {

  final JList list;
  final HelpNavigator owner;
  private final SelectionHandler5 context;


  public SearchResultsView(HelpNavigator owner,
      SelectionHandler5 context) {
    // A null owner or context fails here, before the list is built.
    this.owner = Preconditions.checkNotNull(owner);
    this.context = Preconditions.checkNotNull(context);
    list = new JList();
    list.setCellRenderer(new SearchResultRenderer());
    installListeners();
  }

  public JList getList() {
    return list;
  }

  public void setResults(Collection results) {
    SortedSet docs = new TreeSet(new SearchResultComparator());

    // A TreeSet keeps one element per comparator-equal group, so results the comparator ranks as
    // equal appear once.
    docs.addAll(results);
    // Every element must be a SearchResult, or toArray throws ArrayStoreException.
    list.setListData(docs.toArray(new SearchResult[docs.size()]));
    if (results.isEmpty()) {
      DialogHelper.showInfoDialogQuiet("Search Result", "No matching documents found.", null, context);
    }
  }

  private void installListeners() {
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(new SearchResultSelectionListener(this));
  }
}
