package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A window listener which notifies an action when the window has been opened.
 */
class OpenedListener extends WindowAdapter {

	/**
	 * The action to notify.
	 */
	final HistoryViewer target;

	/**
	 * Stored but not read by this listener.
	 */
	final PersistentFrame owner;

	/**
	 * Creates a OpenedListener instance.
	 * 
	 * @param frame
	 *            The owning frame.
	 * @param action
	 *            The action to notify when the window has been opened.
	 */
	OpenedListener(PersistentFrame frame, HistoryViewer action) {

		super();

		this.owner = frame;

		this.target = action;
	}

	/**
	 * Fires once, when the window is first shown, and forwards only that event to the action.
	 */
	@Override
	public void windowOpened(WindowEvent e) {

		this.target.onOpened();
	}
}
