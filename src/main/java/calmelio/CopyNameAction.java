/*
 * Action that prompts for a submenu name and, unless the prompt returns null, has the MenuEditor's
 * tree create it at the tree view's current selection path.
 */
package calmelio;

import javax.swing.tree.TreePath;

class CopyNameAction extends TimedAction2 {
    final MenuEditor owner;

    CopyNameAction(MenuEditor menu) {
        super();
        owner = menu;
    }

    @Override
    public void run3() {
        String name = SubMenuNameDialog.askSubMenuName(owner.owner);
        if (name == null) {
            return;
        }
        TreePath selectionPath = owner.treeView.getSelectionPath();
        owner.tree.handleCreate(name, selectionPath, owner.treeView);
    }
}
