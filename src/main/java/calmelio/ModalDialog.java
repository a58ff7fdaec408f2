package calmelio;

import java.awt.Image;

import javax.swing.SwingUtilities;

/**
 * A modal dialog which blocks the calling thread until it has been closed.
 */
public class ModalDialog extends DialogBase {

	/**
	 * Shows the specified dialog and waits until it has been closed.
	 * 
	 * @param Page
	 *            The page to show in the dialog.
	 * 
	 * @return true if the user confirmed the dialog; false, otherwise.
	 */
	public static boolean show(DialogPage Page) {
		// Passes no listeners, so nothing is registered with the created dialog.
		return show(Page, null);
	}

	/**
	 * Shows the specified dialog and waits until it has been closed.
	 * 
	 * @param Page
	 *            The page to show in the dialog.
	 * @param listeners
	 *            The listeners to register with the dialog or null. The
	 *            listeners are registered as soon as the dialog is created.
	 * 
	 * @return true if the user confirmed the dialog; false, otherwise.
	 */
	public static boolean show(DialogPage Page, ListenerList listeners) {

		// Blocks the calling thread until the dialog closes; must not be called on the event
		// dispatch thread, since getResult fails there.
		return createAndShow(Page, listeners).isConfirmed();
	}

	/**
	 * Initializes a ModalDialog instance.
	 * 
	 * @param Page
	 *            The highest-level window for this dialog.
	 */
	public ModalDialog(DialogPage Page) {
		this(Page, DialogHelper.getAppImage());
	}

	/**
	 * Initializes a ModalDialog instance.
	 * 
	 * @param Page
	 *            The highest-level window for this dialog.
	 * @param image
	 *            The image to display in the dialog chrome.
	 */
	public ModalDialog(DialogPage Page, Image image) {

		super(Page, image);
	}

	/**
	 * Interrupting the waiting worker ends its join in runOnWorker, which releases the thread
	 * blocked in getResult. The worker must be set, so closing is only valid while getResult is
	 * waiting.
	 */
	@Override
	protected void onClose() throws UnsupportedFormatException {

		super.onClose();

		Preconditions.checkNotNull(this.worker);
		this.worker.interrupt();
	}

	/**
	 * The thread that waits while the dialog is showing.
	 */
	private Thread worker;

	/**
	 * Returns a value indicating whether the user confirmed this dialog.
	 * 
	 * @return true if the user confirmed the dialog; false, otherwise.
	 */
	public boolean isConfirmed() {

		// The result value 2 counts as confirmation; every other result, including a cancelled or
		// closed dialog, yields false.
		return getResult() == 2;
	}

	/**
	 * Returns an integer value indicating the result of the dialog.
	 * 
	 * @return Integer value indicating the dialog result.
	 */
	public int getResult() {

		// Blocking the event dispatch thread would freeze the dialog it waits for, so the call is
		// rejected there.
		if (SwingUtilities.isEventDispatchThread()) {
			Preconditions.fail("Cannot show in EDT!");
		}

		// A non-null worker means a getResult call is already waiting on this dialog.
		if (this.worker != null) {
			Preconditions.fail("Recursive call");
		}

		EdtUtils.runOnEdt(new RefreshTask7(this));

		// Returns only after the worker thread has ended; the result is read afterwards on the
		// event dispatch thread.
		runOnWorker();

		return (Integer) EdtUtils.callOnEdt(new CountProvider(this));
	}

	private void runOnWorker() {

		EdtUtils.runOnEdt(new ShowWindowTask2(this));

		// Assigned before start so onClose can find and interrupt it as soon as the dialog is
		// closing.
		this.worker = new SleepLoopThread(this);

		try {
			this.worker.start();

			try {
				// An interrupt of the calling thread goes to the handler instead of propagating,
				// and AfterWork still runs.
				worker.join();
			} catch (InterruptedException ex) {

				Preconditions.handleException(ex);
			}

			EdtUtils.runOnEdt(new HideAndDisposeTask(this));
		} finally {
			// Cleared even on failure so a later getResult call is not rejected as recursive.
			worker = null;
		}
	}

	/**
	 * Creates the dialog for the specified page on the event dispatch thread.
	 * 
	 * @param Page
	 *            The page to show in the dialog.
	 * @param listeners
	 *            The listeners to register with the dialog or null.
	 * 
	 * @return The created dialog.
	 */
	private static ModalDialog createAndShow(DialogPage Page, ListenerList listeners) {

		// The dialog is built on the event dispatch thread as Swing requires; listeners are
		// attached afterwards from the calling thread.
		ModalDialog dialog = (ModalDialog) EdtUtils.callOnEdt(new WindowFactory(Page));

		if (listeners != null) {

			WindowManager windows = WindowManager.instance;

			listeners.setTarget(windows.forFrameWithListener(dialog));
		}

		return dialog;
	}
}
