/*
 * Runnable that requests focus within the window for its component each time it runs.
 */
package calmelio;

import javax.swing.JComponent;

final class FocusRequester implements Runnable {
	final JComponent component;

	FocusRequester(final JComponent component) {
		this.component = component;
	}

	@Override
	public void run() {
	    component.requestFocusInWindow();
	}
}
