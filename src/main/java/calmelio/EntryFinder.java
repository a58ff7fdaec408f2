/*
 * Looks up entries in a search service by a string.
 */
package calmelio;

import java.util.Collection;

public interface EntryFinder {
    Collection find(SearchService entryListing, String str);
}
