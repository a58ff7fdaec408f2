/*
 * Base for tree actions that move the single selected node under a target path chosen by a
 * subclass. The executable check calls prepare, which caches the selected path and the target
 * path. doExecute then calls perform, which moves the node using those cached fields, so execution
 * depends on the check having run first for the same selection.
 */
package calmelio;

import javax.swing.tree.TreePath;

abstract class AbstractPathAction extends EnabledOnSelectionAction {
    private TreePath selectedPath;
    private TreePath targetPath;
    final MenuEditor owner;

    /**
     * Returns the path the selected node should move under. Returning null disables the action.
     */
    protected abstract TreePath findTarget(TreePath selectedPath);
    protected AbstractPathAction(final MenuEditor owner, final String name) {
        super(owner.tablePane);
        this.owner = owner;
        setName(name);
        setDescription("");
        owner.tablePane.addAndInvoke(this);
    }

    protected final boolean prepare(final TreeSelectionTracker customTree) {
        selectedPath = customTree.getSinglePath();
        if (selectedPath == null) {
            return false;
        }
        // A selection on the default item never enables the action, so that item cannot be moved.
        if (selectedPath.getLastPathComponent() == ItemFormatter.DEFAULT) {
            return false;
        }
        targetPath = findTarget(selectedPath);
        return targetPath != null;
    }

    protected final void perform(final TreeSelectionTracker customTree) {
        owner.tree.moveNode(selectedPath, targetPath, -1, owner.treeView);
    }

    @Override
    protected void doExecute(final Validatable2 context) {
        perform((TreeSelectionTracker) context);
    }

    @Override
    protected boolean isExecutable(final Validatable2 context) {
        return prepare( (TreeSelectionTracker) context);
    }
}
