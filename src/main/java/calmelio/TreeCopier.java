/*
 * Builds a TreeNodeImpl copy of a RevisionNode2 tree by depth-first recursion. A map from each
 * source node to its copy lets every child find its parent's copy, and each node's entries are
 * copied as CheckedSession items attached to the new node.
 */
package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Copies a RevisionNode2 tree into TreeNodeImpl nodes, keeping names, indexes and values.
 */
final class TreeCopier {
    public static TreeNodeImpl convert(RevisionNode2 root) {
        Checks.checkNotNull(root);
        // Only a node without a context may start a copy.
        Checks.checkTrue(root.getContext() == null);

        return convertNode(root, null, new HashMap());
    }

    private static TreeNodeImpl convertNode(RevisionNode2 source, RevisionNode2 parent, Map nodeMap) {
        // For the root, parent is null; the HashMap holds no null key, so this yields null and the
        // root copy gets no parent.
        TreeNodeImpl parentNode = (TreeNodeImpl) nodeMap.get(parent);
        TreeNodeImpl node = new TreeNodeImpl(source.getParent(), parentNode, source.getIndex(), source.getValue());
        // The copy is registered before its children are converted, since each child looks its
        // parent up here.
        nodeMap.put(source, node);

        for (Iterator iter = source.getChildren().iterator(); iter.hasNext();) {
            RevisionNode2 child = (RevisionNode2) iter.next();
            // Children are converted and attached in the order the source returns them.
            node.addChildNode(convertNode(child, source, nodeMap));
        }

        for (Iterator iter = source.getEntries().iterator(); iter.hasNext();) {
            BoundNode item = (BoundNode) iter.next();
            node.addItem(new CheckedSession(item.getParent(), node, item.getIndex(), item.isSelected()));
        }

        return node;
    }
}
