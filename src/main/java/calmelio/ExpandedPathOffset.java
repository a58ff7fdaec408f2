/*
 * Tree-editor action that finds the path a fixed row offset away from the given path.
 */
package calmelio;

import javax.swing.tree.TreePath;

class ExpandedPathOffset extends AbstractPathAction {
    final MenuEditor owner2;

    ExpandedPathOffset(MenuEditor menuEditor, String string) { super(menuEditor, string);
        owner2 = menuEditor;
    }

    @Override
    protected javax.swing.tree.TreePath findTarget(javax.swing.tree.TreePath treePath) {
        int rowCount = 2;

        if (this.owner2.treeView.isExpanded(treePath)) {

            Object o = treePath.getLastPathComponent();
            // The children of an expanded node are added to the offset, so an expanded node with 3
            // children gives an offset of 5.
            rowCount += this.owner2.tree.getChildCount(o);
        }

        return TreeSelections.getRowAtOffset(treePath, rowCount, this.owner2.treeView);

    }
}
