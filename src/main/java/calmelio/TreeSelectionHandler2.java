/*
 * Enables the owner and moves focus unless the new lead selection is an ancestor of, or the same
 * as, the old one.
 */
package calmelio;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class TreeSelectionHandler2 implements TreeSelectionListener
{
    final TreeTablePanel owner;

    TreeSelectionHandler2(final TreeTablePanel treeTablePanel) {
        this.owner = treeTablePanel;
    }

    @Override
    public void valueChanged(final TreeSelectionEvent treeSelectionEvent) {
        final TreePath oldLeadSelectionPath = treeSelectionEvent.getOldLeadSelectionPath();
        final TreePath newLeadSelectionPath = treeSelectionEvent.getNewLeadSelectionPath();
        // isDescendant is true when the old lead lies under or equals the new lead; old /a/b/c
        // with new /a passes false. If either lead is missing, it passes true.
        this.owner.setEnabledAndFocus(oldLeadSelectionPath == null || newLeadSelectionPath == null || !newLeadSelectionPath.isDescendant(oldLeadSelectionPath));
    }
}
