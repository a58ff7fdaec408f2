/*
 * Operations that read and change a tree of TreeNodeBase nodes: listing children, looking up
 * nodes, testing for a child, finding a child's index, inserting at a position and moving a child.
 */
package calmelio;

import java.util.List;

public interface GraphOperations
{
    List getChildren(TreeNodeBase parent);

    TreeNodeBase getNode(Object item);

    boolean hasChild(TreeNodeBase parent,
        Object child);

    void insertChild(TreeNodeBase parent,
        int index, TreeNodeBase child);

    void moveChild(TreeNodeBase parent,
        TreeNodeBase child);

    int indexOfChild(TreeNodeBase parent,
        Object child);
}
