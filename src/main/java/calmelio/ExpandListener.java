/*
 * Tree expansion listener that casts each newly expanded node to DirectoryNode and passes it, with
 * the owning FileTreeModel, to FileTreeModel.access$100; collapse events are ignored.
 */
package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class ExpandListener implements TreeExpansionListener {
    final FileTreeModel owner;

    ExpandListener(FileTreeModel model) {
        owner = model;
    }

    @Override
    public void treeExpanded(TreeExpansionEvent event) {
        DirectoryNode node = (DirectoryNode) event.getPath().getLastPathComponent();
        FileTreeModel.access$100(owner, node);
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent event) {
    }
}
