package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The selection of a tree table window (directories tree plus file table) that its actions work
 * on: the selected table rows, or, while no row is selected, every item listed below the
 * directory selected in the tree. Actions bound to it are enabled while it is enabled.
 */
final class FileTableController extends TableSelectionTracker implements TreeSelectionListener {
    private final TreeTablePanel panel;
    private final ListSource items;
    private final ListProvider children;

    FileTableController(TreeTablePanel panel, ListSource items, ListProvider children) {
        // The table's row selection is followed by the superclass.
        super(panel.getTable());
        this.panel = panel;
        this.items = Preconditions.checkNotNull(items);
        this.children = Preconditions.checkNotNull(children);
        // While no row is selected, the result depends on the tree's directory, so a tree change
        // notifies the listeners too.
        panel.getTree().addTreeSelectionListener(this);
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        fireChanged();
    }

    /**
     * The selected rows in table order, else the items below the tree's selected directory.
     */
    public List getSelectedNodes() {
        if (hasSelection()) {
            return TableSelections.selectedObjects(getTable());
        }
        final List result = new ArrayList();
        // With nothing selected in the tree the list stays empty.
        Object directory = panel.getSelectedObject();
        if (directory != null) {
            // Everything the walker visits below the directory is added, in its visiting order.
            new TreeWalker2(directory, items, children).walk(new TreeVisitor() {
                @Override
                public void visit(Object node) {
                    result.add(node);
                }
            });
        }
        return result;
    }

    public List getFiles() {
        return getSelectedNodes();
    }

    /**
     * The single selected row, or null.
     */
    public Object getItem() {
        return getSingleSelection();
    }

    public Object getRange() {
        return getItem();
    }

    public TimedAction2 bind(TimedAction2 action) {
        return register(action);
    }

    public void addSelectionListener(Callback listener) {
        addListener(listener);
    }

    /**
     * A paused controller disables its actions and the table.
     */
    public void setPaused(boolean paused) {
        // Paused and enabled are opposites.
        setEnabled(!paused);
    }
}
