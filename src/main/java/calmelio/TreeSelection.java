package calmelio;

import java.util.List;

import javax.swing.tree.TreePath;

/**
 * A selection in a tree.
 */
public interface TreeSelection {
    TreePath getPath();

    /**
     * List of the children of the selected node.
     */
    List getChildren();

    boolean isExpanded();
}
