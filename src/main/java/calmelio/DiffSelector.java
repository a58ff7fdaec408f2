/*
 * Returns the child ranges for a line range from the first of two differ strategies that accepts
 * it, and falls back to a single range covering everything.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Selects the appropriate diff strategy for a line range.
 */
final class DiffSelector {

    private final List strategies = new ArrayList();

    public DiffSelector(IgnoreRules comparison, CancellableAction action) {
        // Order matters: ChunkDiffer is asked before SequenceDiffer2.
        strategies.add(new ChunkDiffer(comparison, action));
        strategies.add(new SequenceDiffer2(comparison, action));
    }

    public List select(LineRange3 textBox) throws ProcessingException {
        for (Iterator iterator = strategies.iterator(); iterator.hasNext();) {
            ChildProvider strategy = (ChildProvider) iterator.next();
            if (!strategy.accepts(textBox))
                continue;

            return strategy.getChildren(textBox);
        }

        // Simple substitution
        return Collections.singletonList(new RowColRange(0, textBox.getCount() - 1, 0, textBox.getOtherCount() - 1, false));
    }
}
