/*
 * Breadth-first iterator over a tree, starting at the root. next removes the head of the pending
 * list and appends that node's children, so nodes come out level by level. Removal is not
 * supported.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TreeIterator implements Iterator {

    private final List pending = new ArrayList();

    public TreeIterator(TreeNodeBase root) {
        Preconditions.checkNotNull(root);
        this.pending.add(root);
    }

    @Override
    public boolean hasNext() {
        return pending.size() > 0;
    }

    @Override
    public TreeNodeBase next() {
        TreeNodeBase current = (TreeNodeBase) pending.remove(0);
        pending.addAll(current.getChildren());
        return current;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
