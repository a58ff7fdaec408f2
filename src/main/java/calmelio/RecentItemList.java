/*
 * Keeps the table's sort keys in priority order, newest first, each a SortEntry holding a column
 * id and a reverse flag. moveToFront adds a newly chosen column so that each column appears at
 * most once, compare uses the entries in order as successive tiebreakers, and reportRank turns a
 * column's position into the arrow and fading of its sort icon.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A list of recently selected items.
 */
final class RecentItemList {
  private final List entries = new ArrayList();

  /** Allocates a new recent item list. **/
  public RecentItemList() {}

  public void setEntries(List values) {
    entries.clear();
    // Copies the given values in; a null list makes addAll throw, and the list is taken as is,
    // without removing duplicate columns.
    entries.addAll(values);
  }

  public List getEntries() {
    // A read-only view: callers see later changes but cannot add or remove entries.
    return Collections.unmodifiableList(entries);
  }

  /**
   * True only when the item is first and not reversed.
   */
  public boolean isLatest(int itemId) {
    if (entries.isEmpty()) {
      return false;
    }

    SortEntry firstEntry = (SortEntry) entries.get(0);
    // Only the first entry counts, so a column that is sorted but not the main key is not latest.
    if (firstEntry.getColumn() != itemId) {
      return false;
    }

    return !firstEntry.isReverse();
  }

  public void moveToFront(SortEntry entry) {
    Preconditions.checkNotNull(entry);

    // remove the previous entry if any
    for (Iterator it = entries.iterator(); it.hasNext();) {
      SortEntry other = (SortEntry) it.next();
      // Only the first match is removed, which is enough because moveToFront never lets a column
      // appear twice.
      if (other.getColumn() == entry.getColumn()) {
        it.remove();
        break;
      }
    }

    // add the entry at the front
    entries.add(0, entry);
  }

  public void reportRank(int itemId, SortOrderIcon target) {
    int useCount = 0;
    int totalCount = entries.size();
    for (Iterator it = entries.iterator(); it.hasNext();) {
      SortEntry entry = (SortEntry) it.next();
      if (entry.getColumn() == itemId) {
        if (entry.isReverse()) {
          target.setOrder(SortOrderIcon.DESCENDING);
        } else {
          target.setOrder(SortOrderIcon.ASCENDING);
        }

        // Fades with rank: with 4 entries, the column at index 1 gets (4 - 1) / 4 = 0.75 and the
        // front one gets 1.0; a missing column falls through to NONE and its alpha is left as it
        // was.
        target.setAlpha(1.0 * (totalCount - useCount) / totalCount);
        return;
      }

      ++useCount;
    }

    target.setOrder(SortOrderIcon.NONE);
  }

  public int compare(int one, int two, RefreshableTableModel oracle) {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      SortEntry entry = (SortEntry) it.next();

      // Each key only decides when the earlier keys tie; the first nonzero result wins, and 0
      // means the rows are equal on every key.
      int ret = oracle.getColumnWidth(one, two, entry.getColumn(), entry.isReverse());
      if (ret != 0) {
        return ret;
      }
    }

    return 0;
  }
}
