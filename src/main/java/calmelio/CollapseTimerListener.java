package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.tree.TreePath;

/**
 * Collapses one path each time this is invoked and stops when none remain.
 */
class CollapseTimerListener implements ActionListener {
    final TreeDragDropHandler2 owner;


	CollapseTimerListener(TreeDragDropHandler2 owner) {
		this.owner = owner;
    }

	public void actionPerformed(ActionEvent e) {
		// Collapsing nodes until we've collapsed them all...
		Iterator<TreePath> i = owner.expandedPaths.iterator();

		// The timer stops once nothing is left, and the pending drop then runs exactly once.
		if (!i.hasNext()) {
			owner.dropTimer.stop();

			// Process the pending drop, if any.
			if (owner.pendingDrop != null) {
				owner.pendingDrop.run();
				owner.pendingDrop = null;
			}

			owner.onDragExit();
		} else {
			owner.tree.collapsePath(i.next());
			// The path is removed through the iterator, which assumes the collection allows
			// iterator removal.
			i.remove();
		}
	}
}
