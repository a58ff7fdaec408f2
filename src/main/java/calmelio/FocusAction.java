/*
 * Swing action that moves keyboard focus to the owning panel's table, and does nothing while that
 * panel's tree is disabled.
 */
package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusAction extends AbstractAction {
    final FileTreePanel owner;

    FocusAction(FileTreePanel d) {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!owner.getTree().isEnabled()) {
            return;
        }
        owner.getTable().requestFocus();
    }
}
