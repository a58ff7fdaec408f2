/*
 * Keeps the tree model listeners in a Swing EventListenerList and gives subclasses one fire method
 * per TreeModelListener callback. Each fire method calls that callback on every listener
 * registered at the moment it runs.
 */
package calmelio;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Base of the tree models: keeps the listeners and sends them the change events.
 */
public abstract class BaseTreeModel implements TreeModel {
    private final EventListenerList listeners = new EventListenerList();

    @Override
    public void addTreeModelListener(TreeModelListener listener) {
        listeners.add(TreeModelListener.class, listener);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.remove(TreeModelListener.class, listener);
    }

    /**
     * Edits made from a tree view are ignored; subclasses change their data and fire the events
     * themselves.
     */
    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    protected void fireTreeStructureChanged(TreePath path) {
        // The event carries only the path and no child indices, so listeners treat the whole
        // subtree below that path as rebuilt.
        TreeModelEvent event = new TreeModelEvent(this, path);
        // getListeners returns a fresh array, so a listener added or removed while the event is
        // being delivered does not change this round.
        TreeModelListener[] all = listeners.getListeners(TreeModelListener.class);
        for (int i = 0; i < all.length; i++) {
            all[i].treeStructureChanged(event);
        }
    }

    protected void fireTreeNodesInserted(TreeModelEvent event) {
        TreeModelListener[] all = listeners.getListeners(TreeModelListener.class);
        for (int i = 0; i < all.length; i++) {
            all[i].treeNodesInserted(event);
        }
    }

    protected void fireTreeNodesRemoved(TreeModelEvent event) {
        TreeModelListener[] all = listeners.getListeners(TreeModelListener.class);
        for (int i = 0; i < all.length; i++) {
            all[i].treeNodesRemoved(event);
        }
    }

    protected void fireTreeNodesChanged(TreeModelEvent event) {
        TreeModelListener[] all = listeners.getListeners(TreeModelListener.class);
        for (int i = 0; i < all.length; i++) {
            all[i].treeNodesChanged(event);
        }
    }
}
