/*
 * AncestorListener that ties a RelativeDateRenderer's refresh timer to its component. When an
 * ancestor is added, it attaches the renderer's tick listener once and starts the timer. When an
 * ancestor is removed, it stops the timer and detaches the listener.
 */
package calmelio;

import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class TimerAncestorListener
	implements AncestorListener {

	TimerAncestorListener(final RelativeDateRenderer relativedaterenderer) {
		renderer = relativedaterenderer;
	}

	@Override
	public void ancestorAdded(final AncestorEvent ancestorevent) {

		final ActionListener aactionlistener[] = renderer.refreshTimer
				.getActionListeners();

		// The contains check keeps repeated additions from attaching the same listener twice,
		// which would run it twice per tick.
		final List asList = Arrays.asList(aactionlistener);
		final boolean flag = asList.contains(renderer.timerListener);
		if (!flag) {
			renderer.refreshTimer.addActionListener(renderer.timerListener);
		}
		// The timer is started even when the listener was already attached.
		renderer.refreshTimer.start();
	}

	@Override
	public void ancestorMoved(final AncestorEvent ancestorevent) {
	}

	@Override
	public void ancestorRemoved(final AncestorEvent ancestorevent) {
		// Stopping and detaching undo both steps taken in ancestorAdded.
		renderer.refreshTimer.stop();
		renderer.refreshTimer.removeActionListener(renderer.timerListener);
	}

	final RelativeDateRenderer renderer;
}
