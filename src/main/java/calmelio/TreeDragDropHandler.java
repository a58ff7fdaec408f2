/*
 * Callbacks a tree uses to ask whether a path may be dragged or dropped onto another path and to
 * carry out the drop, with beginDrag and endDrag around each drag.
 */
package calmelio;

import java.util.List;

import javax.swing.tree.TreePath;

public interface TreeDragDropHandler {

    public abstract boolean canDrag(TreePath treePath);

    public abstract boolean canDrop(TreePath source, TreePath treePath, int dragAction);

    public abstract void drop(TreePath potentialUncheckSourcePath, List uncheckedFiles, TreePath treePath,
            int dragAction);

    /** Before starting the actual drag. */
    public abstract void beginDrag();

    /** After ending the actual drag. */
    public abstract void endDrag();

}
