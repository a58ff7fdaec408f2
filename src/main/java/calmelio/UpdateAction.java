/*
 * Table action named after a PatternKind that applies that option to each selected FilePattern and
 * then refreshes the pattern table. It registers itself with the selection tracker and can run
 * only while something is selected.
 */
package calmelio;

import java.util.Iterator;
import java.util.Set;

final class UpdateAction extends ActionBase {

    private final PatternKind source;
    private final FilePatternTable doneCallback;

    UpdateAction(PatternKind source, FilePatternTable doneCallback, TableSelectionTracker selectionTracker) {
        super(selectionTracker);
        this.source = source;
        this.doneCallback = doneCallback;
        setName(source.toString());
        selectionTracker.addListener(this);
    }

    protected boolean isApplicable(TableSelectionTracker selection) {
        return selection.hasSelection();
    }

    protected void applyTo(TableSelectionTracker selection) {
        Set dir = selection.getSelectedItems();
        Iterator iter = dir.iterator();
        while (iter.hasNext()) {
            FilePattern entry = (FilePattern) iter.next();
            entry.applyOption(source);
        }
        // The table is refreshed once, after all entries have changed.
        doneCallback.refresh();
    }

    @Override
    protected void doExecute(Validatable2 selection) {
        applyTo((TableSelectionTracker) selection);
    }

    @Override
    protected boolean isExecutable(Validatable2 selection) {
        return isApplicable((TableSelectionTracker) selection);
    }
}
