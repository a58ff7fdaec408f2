/*
 * Lazy search front end. Once a matcher and a listener are set, the first search builds the index
 * from them and caches it. Later searches go through the ranking backend, and the display registry
 * picks up each newly built index once. Public methods lock on this instance.
 */
package calmelio;

import java.util.Collection;
import java.util.Collections;

public class SearchService
{
  public SearchService(SelectionHandler5 ctx)
  {
    owner = Preconditions.checkNotNull(ctx);

    // All collaborators start null and are created on first use by their getters.
    setBackend((EntryFinder)null);
    setDisplay((ItemRegistry)null);
    setOptions((NameLookup)null);
  }

  public synchronized void setMatcher(ResourceUrlResolver m)
  {
    matcher = m;
  }

  public synchronized void setListener(TocReader l)
  {
    listener = l;
  }

  public synchronized ItemRegistry getDisplay()
  {
    if(display == null)
    {
      display = new CaseInsensitiveIndex();
    }

    // The current index is added once, after search has built it.
    if(index != null && index != displayedIndex)
    {
      display.add(index);
      displayedIndex = index;
    }

    return display;
  }

  public synchronized NameLookup getOptions()
  {
    if(options == null)
    {
      options = new WordSplitter();
    }

    return options;
  }

  /**
   * Returns an empty list while the listener or matcher is unset, or when building failed.
   */
  public synchronized Collection search(String query)
  {
    ensureIndex();

    if(index == null)
    {
      return Collections.emptyList();
    }
    else
    {
      return getBackend().find(this, query);
    }
  }

  /**
   * Defaults to a RelevanceRanker when no backend has been set.
   */
  private synchronized EntryFinder getBackend()
  {
    if(backend == null)
    {
      backend = new RelevanceRanker();
    }

    return backend;
  }

  private synchronized void setBackend(EntryFinder b)
  {
    backend = b;
  }

  private synchronized void setDisplay(ItemRegistry d)
  {
    display = d;
  }

  private synchronized void setOptions(NameLookup o)
  {
    options = o;
  }

  // builds the index once, as soon as listener and matcher are set

  private void ensureIndex()
  {
    // Runs only inside search, so it holds the instance lock. A failed build leaves index null, so
    // the next search tries again and warns again.
    if(listener == null)
    {
      return;
    }

    if(matcher == null)
    {
      return;
    }

    if(index != null)
    {
      return;
    }

    SearchDatabaseBuilder builder = new SearchDatabaseBuilder(listener, matcher);

    try
    {
      index = builder.build();
    }
    catch(ServiceException e)
    {
      Preconditions.handleException(e);
      DialogHelper.showWarningDialog(
        "Search Engine Error",
        "Seach engine could not be initialized.",
        null,
        owner);
    }
  }

  private final SelectionHandler5 owner;
  private ResourceUrlResolver matcher;
  private TocReader listener;
  private SearchDatabase index;
  private SearchDatabase displayedIndex;
  private EntryFinder backend;
  private ItemRegistry display;
  private NameLookup options;
}
