package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The selection in the file tree of the transactions view: the file rows selected in its table,
 * or, with no row selected, every file below the folder selected in its tree.
 */
final class FileTableController extends TableSelectionTracker {

    private final FileListModel files;
    private final ListSource items;
    private final ListProvider children;

    FileTableController(FileListModel files, ListSource items, ListProvider children) {
        super(files.getTable());
        this.files = files;
        this.items = items;
        this.children = children;
    }

    /**
     * The single selected file row, or null.
     */
    public Object getRange() {
        return getSingleSelection();
    }

    public List getFiles() {
        if (hasSelection()) {
            return new ArrayList(getSelectedItems());
        }
        List result = new ArrayList();
        Object folder = files.getSelectedObject();
        if (folder != null) {
            collectFiles(folder, result);
        }
        return result;
    }

    /**
     * A paused controller leaves the table alone and disables the actions that follow it.
     */
    public void setPaused(boolean paused) {
        setEnabled(!paused);
    }

    private void collectFiles(Object folder, List result) {
        result.addAll(items.listFor(folder));
        for (Iterator it = children.listOf(folder).iterator(); it.hasNext();) {
            collectFiles(it.next(), result);
        }
    }
}
