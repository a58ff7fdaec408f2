/*
 * Iterates a tree by taking each node from the front of a queue and appending its children from
 * the ListProvider. Every child therefore comes after all nodes queued before it.
 */
package calmelio;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Visits every node of a tree breadth-first, starting at the given root.
 *
 * @see Iterator
 */
public final class TreeWalker implements Iterator {
    private final List pending = new LinkedList();
    private final ListProvider children;

    public TreeWalker(Object root, ListProvider children) {
        Preconditions.checkNotNull(root);
        Preconditions.checkNotNull(children);

        this.children = children;
        pending.add(root);
    }

    @Override
    public boolean hasNext() {
        return pending.size() > 0;
    }

    @Override
    public Object next() {
        if (hasNext() == false) {
            throw new NoSuchElementException();
        }

        Object result = pending.remove(0);

        // Children are queued only when their parent is returned, and visited nodes are not
        // tracked, so a node reachable along two paths is returned twice.
        pending.addAll(children.listOf(result));

        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
