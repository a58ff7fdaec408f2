/*
 * Builds a TextRange for the diff entry that comes before or after a given text block, at a fixed
 * score of 0.5. The neighbour is found by EntryNavigator, and the range covers the first hunk of
 * that entry's first block, positioned by the filter acting as a LineMatchStrategy. createPrimary
 * maps to the previous entry and createSecondary to the next.
 */
package calmelio;

import java.util.List;

public final class DiffResultBuilder implements ResponseFactory {
    /**
     * A null dual gives null; a missing first block or a block with no lines still gives a range,
     * with a null block and offsets 0 and 0.
     */
    public static TextRange buildResult(DualSource dual, LineMatchStrategy positioner, double score) {
        final TextRange result;
        if (dual == null)
            result = null;
        else {
            final TextBlock block = (TextBlock) dual.getFirst();
            if (block == null)
                result = new TextRange(dual, score, null, 0, 0);
            else {
                final List list = block.getLines();
                if (list == null || list.isEmpty())
                    result = new TextRange(dual, score, null, 0, 0);
                else {
                    // Only the first line element, cast to RangePair, decides the range; the
                    // positioner turns it into start and end offsets.
                    final RangePair hunk = (RangePair) list.get(0);
                    final int start = positioner.startOf(hunk);
                    final int end = positioner.endOf(hunk);
                    result = new TextRange(dual, score, block, start, end);
                }
            }
        }
        return result;
    }

    public TextRange leftResult(TextBlock block, TextBlockRoot root, ProjectFilterSource filter) {
        // The filter is cast to LineMatchStrategy, so the object passed in must implement both
        // types.
        return buildResult(EntryNavigator.findPreviousEntry(block, root, filter), (LineMatchStrategy) filter, 0.5);
    }

    public TextRange rightResult(TextBlock block, TextBlockRoot root, ProjectFilterSource filter) {
        return buildResult(EntryNavigator.findNextEntry(block, root, filter), (LineMatchStrategy) filter, 0.5);
    }

    @Override
    public TextRange createSecondary(DocumentElement element, TextBlockRoot root, ProjectFilterSource filter) {
        // Secondary results come from the next entry, through rightResult.
        return this.rightResult((TextBlock) element, root, filter);
    }

    @Override
    public TextRange createPrimary(DocumentElement element, TextBlockRoot root, ProjectFilterSource filter) {
        // Primary results come from the previous entry, through leftResult.
        return this.leftResult((TextBlock) element, root, filter);
    }
}
