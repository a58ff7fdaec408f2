package calmelio;

import java.util.List;

/**
 * A named source of search results.
 */
public interface SearchProvider {

  /**
   * Returns the name of the search provider.
   */
  String getName();

  /**
   * Queries the search provider with given criteria and returns the list
   * of found results.
   */
  List search(List preferences, String queryString, boolean useRegex, MatchMode matchMode);
}
