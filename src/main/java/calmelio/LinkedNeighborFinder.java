/*
 * Works out the selection that comes after the current one, as a KeyedValue of an item and a
 * LineRange2. Within the current item it takes the version after the latest selected range, or the
 * head, or the first version. Failing that, it walks forward through availableRevisions to the
 * next selected item and takes that item's first selected range. It returns null when nothing
 * follows.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

public final class LinkedNeighborFinder extends SelectionStateBinder
{
    public LinkedNeighborFinder(SelectionTracker context, Callback4 notifier)
    {
        super(context, notifier);
    }

    @Override
    protected KeyedValue createState(Object current, RevisionSelection select, List availableRevisions, List versions)
    {
        int startIndex;
        if (select.getRevisions().size() > 0)
        {
            // Starts below any index, so the first selected range always raises it.
            startIndex = Integer.MIN_VALUE;
            Iterator rangeKeys = select.getRevisions().iterator();
            while (rangeKeys.hasNext())
            {
                LineRange2 selectedRange = (LineRange2) rangeKeys.next();
                int beginVersionIndex = versions.indexOf(selectedRange);
                // Every selected range must be one of the item's versions.
                Preconditions.checkTrue(beginVersionIndex >= 0);
                startIndex = Math.max(startIndex, beginVersionIndex);
            }
            // Selected ranges at indices 1 and 3 of five versions give startIndex 3 and return
            // versions[4]; a selection at index 4 has no successor and falls through to the next
            // item.
            if (startIndex < (versions.size() - 1))
            {
                int nextIndex = startIndex + 1;
                LineRange2 nextRange = (LineRange2) versions.get(nextIndex);
                return new KeyedValue(current, nextRange);
            }
        } else
        {
            // No ranges selected: the head wins if set; otherwise, with no base and some versions,
            // the first version is used.
            if (select.getHead() != null)
            {
                return new KeyedValue(current, select.getHead());
            } else if ((select.getBase() == null) && (versions.size() > 0))
            {
                Iterator currentVersions = versions.iterator();
                LineRange2 firstRange = (LineRange2) currentVersions.next();
                return new KeyedValue(current, firstRange);
            }
        }

        // Fallback scan starts at the current item's position; checkTrue requires the current item
        // to be in the list.
        int separatorIndex = availableRevisions.indexOf(current);
        for (; separatorIndex < (availableRevisions.size() - 1); separatorIndex++)
        {
            Preconditions.checkTrue(separatorIndex >= 0);
            Object nextItem = availableRevisions.get(separatorIndex + 1);
            boolean nextIsFile = this.isSelected(nextItem);
            // Items that are not selected are skipped.
            if (!nextIsFile)
            {
                continue;
            }

            List nextRevisions = this.selectionOf(nextItem);
            // A null selection stops the search with null, an empty one yields the item without a
            // range, and otherwise its first range is used.
            if (nextRevisions == null)
            {
                return null;
            } else if (nextRevisions.isEmpty())
            {
                return new KeyedValue(nextItem, null);
            } else
            {
                LineRange2 firstRange = (LineRange2) nextRevisions.get(0);
                return new KeyedValue(nextItem, firstRange);
            }
        }
        return null;
    }
}
