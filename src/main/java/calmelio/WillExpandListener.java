/*
 * Tree will-expand listener that casts each node about to expand to DirectoryNode and passes it,
 * with the owning FileTreeModel, to FileTreeModel.access$000; collapses go ahead without any
 * action.
 */
package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

class WillExpandListener implements TreeWillExpandListener {
    final FileTreeModel owner;

    WillExpandListener(FileTreeModel model) {
        owner = model;
    }

    @Override
    public void treeWillExpand(TreeExpansionEvent event) {
        DirectoryNode node = (DirectoryNode) event.getPath().getLastPathComponent();
        FileTreeModel.access$000(owner, node);
    }

    @Override
    public void treeWillCollapse(TreeExpansionEvent event) {
    }
}
