/*
 * Tree node holding a pending applier and a document cache, with selection tracking switched on
 * from construction. Each time listeners are notified it first refreshes what it exposes: in the
 * enabled state, the comparisons behind the selected list rows; otherwise, the selected key as a
 * Directory and no children. getSingleChild and getChildren read that snapshot, which is null, and
 * so reads as empty, until the first notification.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileEntryNode extends FocusSelectionTracker {
    private final PendingApplier entry;
    private final DocumentCache handle;
    private List children;
    private Directory leaf;

    public FileEntryNode(ParentNode parent, PendingApplier pendingApplier, DocumentCache documentCache) {
        super(parent);
        entry = Preconditions.checkNotNull(pendingApplier);
        handle = Preconditions.checkNotNull(documentCache);
        setTracking(true);
    }

    @Override
    protected void notifyListeners() {
        if (isEnabledState()) {
            // The two states exclude each other: taking comparisons clears the directory, and
            // taking a directory empties the children.
            leaf = null;
            children = selectedComparisons();
        } else {
            leaf = (Directory) getSelectedKey();
            children = Collections.emptyList();
        }
        super.notifyListeners();
    }

    public PendingApplier getEntry() {
        return entry;
    }

    public DocumentCache getHandle() {
        return handle;
    }

    /**
     * Gives null unless exactly one comparison is selected.
     */
    public FileComparison getSingleChild() {
        return children != null && children.size() == 1 ? (FileComparison) children.get(0) : null;
    }

    public List getChildren() {
        return children != null ? Collections.unmodifiableList(children) : Collections.emptyList();
    }

    private List selectedComparisons() {
        List selected = TableSelections.selectedObjects(getListView());
        List comparisons = new ArrayList(selected.size());
        for (TreeItem item : (List<TreeItem>) selected) {
            comparisons.add(item.getComparison());
        }
        return Collections.unmodifiableList(comparisons);
    }
}
