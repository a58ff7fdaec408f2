/*
 * Drag-and-drop handler for the MenuEditor tree: only paths ending at ItemFormatter.DEFAULT can be
 * dragged, and every drop location is accepted. A drop may carry a tree path to move, a list of
 * NamedEntry items, or both. Dropped items are inserted into the tree by their targets and then
 * removed from the list model.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

class SelectionHandler6 implements TreeDragDropHandler {
    final MenuEditor owner;

    SelectionHandler6(MenuEditor menu) {
        owner = menu;
    }

    @Override
    public boolean canDrag(TreePath path) {
        return path.getLastPathComponent() == ItemFormatter.DEFAULT;
    }

    @Override
    public boolean canDrop(TreePath path, TreePath target, int index) {
        return true;
    }

    @Override
    public void drop(TreePath path, List list, TreePath target, int index) {
        if (path != null) {
            owner.tree.moveNode(path, target, index, owner.treeView);
        }
        if (list != null) {
            // The tree receives the unwrapped targets, while the list model removes the original
            // NamedEntry objects.
            owner.tree.handleDrop(unwrapItems(list), target, index, owner.treeView);
            owner.listModel.getItems().removeAll(list);
        }
    }

    @Override
    public void beginDrag() {
    }

    @Override
    public void endDrag() {
    }

    private List unwrapItems(List list) {
        List targets = new ArrayList<>(list.size());
        for (Object o : list) {
            // Any element that is not a NamedEntry fails this check.
            Preconditions.checkTrue(o instanceof NamedEntry);
            targets.add(((NamedEntry) o).target);
        }
        return targets;
    }
}
