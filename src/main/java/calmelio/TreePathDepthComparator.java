/*
 * Comparator that orders tree paths by depth, with the deepest paths first.
 */
package calmelio;

import java.util.Comparator;

import javax.swing.tree.TreePath;

class TreePathDepthComparator implements Comparator
{
    final EditableTreeModel owner;

    TreePathDepthComparator(EditableTreeModel owner)
    {
        this.owner = owner;
    }

    public int compareDepth(TreePath path, TreePath path2)
    {
        // Negating the ascending count comparison reverses it, so a path of 4 nodes sorts before a
        // path of 2.
        return -Comparisons.compareLong(path.getPathCount(),
            path2.getPathCount());
    }

    @Override
    public int compare(Object object, Object object1)
    {
        return compareDepth((TreePath) object, (TreePath) object1);
    }
}
