/*
 * Picks the item and line range that come before the current selection. If ranges are selected, it
 * returns the range just before the earliest one in lineRanges. If none are selected but there is
 * a base, it returns the base. Otherwise it walks back through allItems to the nearest selected
 * item and takes that item's last range.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

public final class PreviousRevisionFinder extends SelectionStateBinder
{
	public PreviousRevisionFinder(final SelectionTracker selectionTracker, final Callback4 changeListener)
	{
		super(selectionTracker, changeListener);
	}

	@Override
	protected KeyedValue createState(final Object current,
									 final RevisionSelection revisionSelection,
									 final List allItems,
									 final List lineRanges)
	{
		if (revisionSelection.getRevisions().size() > 0)
		{
			// Tracks the earliest selected position: selections at positions 3 and 1 give 1, so
			// the target is position 0.
			int minIndex = Integer.MAX_VALUE;
			for (final Iterator iterator = revisionSelection.getRevisions().iterator(); iterator.hasNext();)
			{
				final LineRange2 lineRange2 = (LineRange2) iterator.next();
				final int index = lineRanges.indexOf(lineRange2);
				Preconditions.checkTrue(index >= 0);
				minIndex = Math.min(minIndex, index);
			}
			// When the earliest selection is already first, the search falls through to earlier
			// items.
			if (minIndex > 0)
			{
				final LineRange2 target = (LineRange2) lineRanges.get(minIndex - 1);
				return new KeyedValue(current, target);
			}
		}
		else if (revisionSelection.getBase() != null)
		{
			return new KeyedValue(current, revisionSelection.getBase());
		}

		// indexOf returns -1 when current is absent, which skips the loop and yields null.
		int index = allItems.indexOf(current);
		while (index > 0)
		{
			Preconditions.checkTrue(index >= 0);
			final Object previousItem = allItems.get(index - 1);
			if (isSelected(previousItem))
			{
				final List lineRanges2 = selectionOf(previousItem);
				// A null selection ends the search with no result, while an empty one targets the
				// item without a range.
				if (lineRanges2 == null)
				{
					return null;
				}
				else if (lineRanges2.isEmpty())
				{
					return new KeyedValue(previousItem, null);
				}
				else
				{
					final LineRange2 suggestion = (LineRange2) lineRanges2.get(lineRanges2.size() - 1);
					return new KeyedValue(previousItem, suggestion);
				}
			}
			--index;
		}
		return null;
	}
}
