package calmelio;

import java.util.List;

public final class DiffResultBuilder implements ResponseFactory {
    /**
     * Returns null for no entry, an empty match without a block when there is no block or hunk,
     * else spans the first hunk.
     */
    public static DiffMatch buildResult(DualSource dual, HunkPositioner positioner, double score) {
        final DiffMatch result;
        if (dual == null)
            result = null;
        else {
            final DiffBlock block = (DiffBlock) dual.getFirst();
            if (block == null)
                result = new DiffMatch(dual, score, null, 0, 0);
            else {
                final List list = block.getHunks();
                if (list == null || list.isEmpty())
                    result = new DiffMatch(dual, score, null, 0, 0);
                else {
                    final Hunk hunk = (Hunk) list.get(0);
                    final int start = positioner.startOf(hunk);
                    final int end = positioner.endOf(hunk);
                    result = new DiffMatch(dual, score, block, start, end);
                }
            }
        }
        return result;
    }

    public DiffMatch leftResult(DiffBlock block, TextBlockRoot root, ProjectFilterSource filter) {
        // Neighbouring matches get a fixed score of 0.5.
        return buildResult(EntryNavigator.findPreviousEntry(block, root, filter), (HunkPositioner) filter, 0.5);
    }

    public DiffMatch rightResult(DiffBlock block, TextBlockRoot root, ProjectFilterSource filter) {
        return buildResult(EntryNavigator.findNextEntry(block, root, filter), (HunkPositioner) filter, 0.5);
    }

    @Override
    public DiffMatch createSecondary(DocumentElement element, TextBlockRoot root, ProjectFilterSource filter) {
        return this.rightResult((DiffBlock) element, root, filter);
    }

    @Override
    public DiffMatch createPrimary(DocumentElement element, TextBlockRoot root, ProjectFilterSource filter) {
        return this.leftResult((DiffBlock) element, root, filter);
    }
}
