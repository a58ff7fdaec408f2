package calmelio;

import java.awt.Cursor;
import java.awt.Window;

/**
 * A runnable runner which switches the given window into a waiting state. The
 * wait cursor remains shown until the given runnable runs out.
 */
final class WaitCursorRunner implements ChangeHandler {

	private static final Logger2 log = ServiceRegistry.getLogger("sm.mainFrame.runnableRunner");

	private final Window window;

	private final DeferredProgressDisplay progress;

	public WaitCursorRunner(Window window, DeferredProgressDisplay progress) {
		this.window = Preconditions.checkNotNull(window);
		this.progress = Preconditions.checkNotNull(progress);
	}

	@Override
	public void handle(Task runnable) {
		// Saved so the cursor the window had before is put back, not a default one.
		Cursor oldCursor = window.getCursor();
		window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		progress.accept(0.0);
		try {
			log.debug("Starting runnable " + runnable);
			runnable.run2(progress, progress);
		} catch (CancelException e) {
			// ignore
		} finally {
			log.debug("Finishing runnable " + runnable);
			// Runs before the cursor is restored, also when the task threw.
			progress.execute();
			window.setCursor(oldCursor);
			log.debug("Finished runnable " + runnable);
		}
	}
}
