package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A list of recently selected items.
 */
final class RecentItemList {
  /**
   * Most recent entry first; ids are unique because moveToFront removes any earlier entry with the
   * same id.
   */
  private final List entries = new ArrayList();

  /** Allocates a new recent item list. **/
  public RecentItemList() {}

  public void setEntries(List values) {
    entries.clear();
    entries.addAll(values);
  }

  public List getEntries() {
    return Collections.unmodifiableList(entries);
  }

  /**
   * True only when the item is first and not a favorite.
   */
  public boolean isLatest(int itemId) {
    if (entries.isEmpty()) {
      return false;
    }

    RecentEntry firstEntry = (RecentEntry) entries.get(0);
    if (firstEntry.getId() != itemId) {
      return false;
    }

    return !firstEntry.isFavorite();
  }

  public void moveToFront(RecentEntry entry) {
    Preconditions.checkNotNull(entry);

    // remove the previous entry if any
    for (Iterator it = entries.iterator(); it.hasNext();) {
      RecentEntry other = (RecentEntry) it.next();
      if (other.getId() == entry.getId()) {
        it.remove();
        break;
      }
    }

    // add the entry at the front
    entries.add(0, entry);
  }

  /**
   * Rank runs from 1.0 for the first entry down to 1/n for the last; for 4 entries the third gets
   * (4 - 2) / 4 = 0.5. An absent id gets no rank.
   */
  public void reportRank(int itemId, SortOrderIcon target) {
    int useCount = 0;
    int totalCount = entries.size();
    for (Iterator it = entries.iterator(); it.hasNext();) {
      RecentEntry entry = (RecentEntry) it.next();
      if (entry.getId() == itemId) {
        if (entry.isFavorite()) {
          target.setIcon(SortOrderIcon.FAVORITE);
        } else {
          target.setIcon(SortOrderIcon.OTHER);
        }

        target.setRank(1.0 * (totalCount - useCount) / totalCount);
        return;
      }

      ++useCount;
    }

    target.setIcon(SortOrderIcon.NONE);
  }

  /**
   * The first entry giving a nonzero result decides the order; zero when none does.
   */
  public int compare(int one, int two, RefreshableTableModel oracle) {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      RecentEntry entry = (RecentEntry) it.next();

      int ret = oracle.getColumnWidth(one, two, entry.getId(), entry.isFavorite());
      if (ret != 0) {
        return ret;
      }
    }

    return 0;
  }
}
