/*
 * Action that is enabled only for a single table selection. It inserts the selected NamedEntry's
 * target into the MenuEditor tree at the current selection path, then removes the entry from the
 * list model.
 */
package calmelio;

import javax.swing.tree.TreePath;

class RemoveEntryAction extends ActionBase {
    final MenuEditor panel;

    RemoveEntryAction(MenuEditor menuEditor, TableSelectionTracker selection) {
        super(selection);
        panel = menuEditor;
    }

    protected boolean isRemovable(TableSelectionTracker selection) {
        return selection.isSingleSelection();
    }

    protected void removeEntry(TableSelectionTracker selection) {
        NamedEntry entry = (NamedEntry) selection.getSingleSelection();
        TreePath selectionPath = panel.treeView.getSelectionPath();
        // The target goes into the tree before the entry leaves the list, so if insertItem throws,
        // the entry stays in the list.
        panel.tree.insertItem(entry.getTarget(), selectionPath, panel.treeView);
        panel.listModel.getItems().remove(entry);
    }

    @Override
    protected void doExecute(Validatable2 validatable) {
        removeEntry((TableSelectionTracker) validatable);
    }

    @Override
    protected boolean isExecutable(Validatable2 validatable) {
        return isRemovable((TableSelectionTracker) validatable);
    }
}
