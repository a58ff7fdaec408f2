/*
 * Walks an object graph breadth first from a non-null root, taking each node's successors from
 * successorProvider and passing each node to a callback. walk wraps a TreeVisitor in a
 * ResultHandler3 callback. visitChildren hands each item of a node's childrenProvider list to a
 * visitor.
 */
package calmelio;

import java.util.LinkedList;
import java.util.List;

public final class TreeWalker2 {
    private final Object root;
    private final ListSource childrenProvider;
    private final ListProvider successorProvider;

    public TreeWalker2(Object root, ListSource childrenProvider, ListProvider successorProvider) {
        this.childrenProvider = childrenProvider;
        this.successorProvider = successorProvider;
        this.root = Preconditions.checkNotNull(root);
    }

    public void walk(TreeVisitor visitor) {
        traverse(new ResultHandler3(this, visitor));
    }

    // Breadth-first walk starting at the root.
    public void traverse(Callback2 callback) {
        // Nothing records visited nodes, so a node reached along two paths is queued and passed to
        // the callback each time.
        List list = new LinkedList();
        list.add(root);

        while (list.size() > 0) {
            // Removing from the head while collectChildren appends at the tail gives the
            // level-by-level order.
            Object obj = list.remove(0);
            callback.accept(obj);

            collectChildren(obj, list);
        }
    }

    private void collectChildren(Object root, List list) {
        for (Object successor : successorProvider.listOf(root)) {
            list.add(successor);
        }
    }

    private void visitChildren(Object obj, TreeVisitor visitor) {
        for (Object child : childrenProvider.listFor(obj)) {
            visitor.visit(child);
        }
    }

    /**
     * Static access to the private visitChildren for code outside this class.
     */
    static void access$000(TreeWalker2 bq, Object obj, TreeVisitor visitor) {
        bq.visitChildren(obj, visitor);
    }
}
