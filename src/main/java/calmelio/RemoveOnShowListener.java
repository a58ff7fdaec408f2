/*
 * One-shot hierarchy listener that runs its action when a showing change arrives with no changed
 * parent. It then removes itself from the component.
 */
package calmelio;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;

final class RemoveOnShowListener implements HierarchyListener {
	final Runnable action;
	final JComponent component;
	RemoveOnShowListener(Runnable action, JComponent component) {
		this.action = action;
		this.component = component;
	}

	@Override
	public void hierarchyChanged(HierarchyEvent e) {
		if ( e.getID() != HierarchyEvent.HIERARCHY_CHANGED ) {
			return;
		}
		// Hierarchy events without the showing-changed flag are ignored.
		if ( (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == 0 ) {
			return;
		}

		if ( e.getChangedParent() != null ) {
			return;
		}
		final Runnable delegate = action;
		delegate.run();
		// Removing itself after the run means the action runs at most once per registration.
		component.removeHierarchyListener(this);
	}

}
