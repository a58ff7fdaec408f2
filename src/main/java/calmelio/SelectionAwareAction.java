/*
 * Menu-editor action that is enabled only when the tracked tree selection is non-empty and
 * contains no placeholder node. When executed, it hands the selected paths to the editor's
 * selectItems.
 */
package calmelio;

import java.util.List;

import javax.swing.tree.TreePath;

class SelectionAwareAction extends EnabledOnSelectionAction {
    final MenuEditor owner;

    SelectionAwareAction(MenuEditor menuEditor, TreeSelectionTracker ts) { super(ts);
        owner = menuEditor;
    }

    protected boolean isActionable(TreeSelectionTracker treeSelection) {
        List list = treeSelection.getSelectedPaths();
        if (list.isEmpty()) {
            return false;
        } else {
            for (Object o : list) {
                TreePath path = (TreePath) o;
                // This is an identity comparison, and a single placeholder path anywhere in the
                // selection disables the action.
                if (path.getLastPathComponent() == ItemFormatter.DEFAULT) {
                    return false;
                }
            }
            return true;
        }
    }

    protected void performAction(TreeSelectionTracker treeSelection) {
        List list = treeSelection.getSelectedPaths();
        owner.selectItems(list);
    }

    @Override
    protected void doExecute(Validatable2 object) {
        // Both bridging methods cast the object to TreeSelectionTracker, so any other type throws
        // ClassCastException.
        performAction((TreeSelectionTracker) object);
    }

    @Override
    protected boolean isExecutable(Validatable2 object) {
        return isActionable((TreeSelectionTracker) object);
    }
}
