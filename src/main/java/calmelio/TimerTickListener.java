/*
 * Timer listener for a RelativeDateRenderer that does nothing before the current time reaches the
 * renderer's tomorrowStart. From then on, each tick recomputes the boundaries and repaints the
 * component, which must be set.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimerTickListener
	implements ActionListener {

	TimerTickListener(final RelativeDateRenderer relativedaterenderer) {
		renderer = relativedaterenderer;
	}

	@Override
	public void actionPerformed(final ActionEvent actionevent) {
		final long millis = System.currentTimeMillis();
		final boolean flag = millis < renderer.tomorrowStart;
		if (flag) {
			return;
		}
		else {
			Preconditions.checkNotNull(renderer.component);
			renderer.updateBoundaries();
			renderer.component.repaint();
			return;
		}
	}

	final RelativeDateRenderer renderer;
}
