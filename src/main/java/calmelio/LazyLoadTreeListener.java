/*
 * Loads tag entry children on demand: just before a tree node expands, an unpopulated TagEntryNode
 * gets a FileSystemProcessor installed as the model provider's model. Collapsing, and expanding
 * any other node type, does nothing.
 */
package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

class LazyLoadTreeListener implements TreeWillExpandListener {
    final ModelProvider2 queue;
    final TreeSelectionPanel owner;

    LazyLoadTreeListener(TreeSelectionPanel treeSelectionPanel, ModelProvider2 modelProvider) {
        owner = treeSelectionPanel;
        queue = modelProvider;
    }

    @Override
    public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) {
    }

    @Override
    public void treeWillExpand(TreeExpansionEvent treeExpansionEvent) {
        Object lastPathComponent = treeExpansionEvent.getPath().getLastPathComponent();
        if (!(lastPathComponent instanceof TagEntryNode)) {
            return;
        }
        TagEntryNode tagEntryNode = (TagEntryNode) lastPathComponent;
        if (!tagEntryNode.isPopulated()) {
            // The current model is read before setModel replaces it, so it can be passed to the
            // new processor.
            CvsCommand command = queue.getModel();
            queue.setModel(new FileSystemProcessor(tagEntryNode, command, owner));
        }
    }
}
