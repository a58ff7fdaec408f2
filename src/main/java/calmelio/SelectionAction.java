/*
 * Action that passes the MenuEditor tree view's current selection path to the tree's
 * handleSelection, along with the view.
 */
package calmelio;

import javax.swing.tree.TreePath;

class SelectionAction extends TimedAction2 {
    final MenuEditor owner;

    SelectionAction(MenuEditor menu) {
        super();
        owner = menu;
    }

    @Override
    public void run3() {
        TreePath selectionPath = owner.treeView.getSelectionPath();
        owner.tree.handleSelection(selectionPath, owner.treeView);
    }
}
