package calmelio;

import java.util.Iterator;

/**
 * Walks the existing child nodes and the new child objects side by side, both sorted in the order
 * of NodeOperations.compareNodes. Each step pairs a node with its equal object; a node without one
 * comes with a null object (removed), an object without one with a null node (added).
 */
final class MergeIterator {
    private final Iterator nodes;
    private final Iterator objects;
    private final NodeOperations operations;
    private TreeNodeBase pendingNode;
    private Object pendingObject;
    private boolean hasPendingObject;
    private Object currentObject;

    public MergeIterator(Iterator nodes, Iterator objects, NodeOperations operations) {
        this.nodes = nodes;
        this.objects = objects;
        this.operations = operations;
    }

    public boolean hasNext() {
        // Includes items nextNode has already read ahead but not yet returned.
        return pendingNode != null || hasPendingObject || nodes.hasNext() || objects.hasNext();
    }

    /**
     * Moves to the next pair and returns its node, or null; nextObject() then returns its object.
     */
    public TreeNodeBase nextNode() {
        // At most one item is read ahead from each side, and it is kept until it is paired or
        // emitted alone.
        if (pendingNode == null && nodes.hasNext()) {
            pendingNode = (TreeNodeBase) nodes.next();
        }
        if (!hasPendingObject && objects.hasNext()) {
            pendingObject = objects.next();
            // A separate flag is needed because a null object is still a real item.
            hasPendingObject = true;
        }
        TreeNodeBase node;
        if (pendingNode == null) {
            node = null;
            currentObject = takeObject();
        } else if (!hasPendingObject) {
            node = takeNode();
            currentObject = null;
        } else {
            // A negative result means the node sorts first and is emitted alone as removed. A
            // positive result means the object is emitted alone as added. Zero pairs them. For
            // nodes [a, c] and objects [b, c], the steps are (a, null), (null, b), (c, c).
            // Unsorted input makes equal items miss each other.
            int order = operations.compareNodes(pendingNode, pendingObject);
            if (order < 0) {
                node = takeNode();
                currentObject = null;
            } else if (order > 0) {
                node = null;
                currentObject = takeObject();
            } else {
                node = takeNode();
                currentObject = takeObject();
            }
        }
        // Each call consumes at least one item, so a hasNext loop ends. Called when hasNext is
        // false, it yields a null node and a null object.
        return node;
    }

    /**
     * The object of the last nextNode step. Null for a removed node, and also for a null object.
     */
    public Object nextObject() {
        return currentObject;
    }

    private TreeNodeBase takeNode() {
        TreeNodeBase node = pendingNode;
        pendingNode = null;
        return node;
    }

    private Object takeObject() {
        Object object = pendingObject;
        pendingObject = null;
        hasPendingObject = false;
        return object;
    }
}
