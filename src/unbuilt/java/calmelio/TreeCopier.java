package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Copies a SourceNode tree into TreeNodeImpl nodes, keeping names, indexes and values.
 */
final class TreeCopier {
    public static TreeNodeImpl convert(SourceNode root) {
        Checks.checkNotNull(root);
        // Only a root may be passed. The null parent of the root is what maps to a null parentNode
        // below.
        Checks.checkTrue(root.getParent() == null);

        return convertNode(root, null, new HashMap());
    }

    private static TreeNodeImpl convertNode(SourceNode source, SourceNode parent, Map nodeMap) {
        // The parent is always converted before its children, so this lookup finds the node
        // created one level up. For the root it returns null.
        TreeNodeImpl parentNode = (TreeNodeImpl) nodeMap.get(parent);
        TreeNodeImpl node = new TreeNodeImpl(source.getName(), parentNode, source.getIndex(), source.getValue());
        nodeMap.put(source, node);

        for (Iterator iter = source.getChildren().iterator(); iter.hasNext();) {
            SourceNode child = (SourceNode) iter.next();
            node.addChildNode(convertNode(child, source, nodeMap));
        }

        // Items are copied after the child nodes and are bound to the new node, not to the source
        // node.
        for (Iterator iter = source.getItems().iterator(); iter.hasNext();) {
            BoundNode item = (BoundNode) iter.next();
            node.addItem(new CheckedSession(item.getName(), node, item.getIndex(), item.getValue()));
        }

        return node;
    }
}
