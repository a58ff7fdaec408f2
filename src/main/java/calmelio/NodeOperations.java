package calmelio;

import java.util.List;

/**
 * Builds and edits the nodes of one kind of tree for TreeModelUpdater: lists a node's current
 * child objects, creates a node for an object, updates a kept node and places children in order.
 */
public interface NodeOperations {

    /**
     * Returns the current child objects of the node, in the order of compareNodes.
     */
    List getChildren(TreeNodeBase node);

    /**
     * Builds the node for a new child object; insertChild or addChild then places it.
     */
    TreeNodeBase createNode(Object value);

    /**
     * Gives a kept node its new object; true when the node changed.
     */
    boolean setValue(TreeNodeBase node, Object value);

    /**
     * Places the child at the given index among the node's children.
     */
    void insertChild(TreeNodeBase node, int index, TreeNodeBase child);

    /**
     * Appends the child after the node's existing children.
     */
    void addChild(TreeNodeBase node, TreeNodeBase child);

    /**
     * Orders an existing child node against a new child object; 0 means the same child.
     */
    int compareNodes(TreeNodeBase node, Object value);
}
