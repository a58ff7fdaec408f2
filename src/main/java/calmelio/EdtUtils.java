package calmelio;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Provides utility methods to work with the event dispatch thread.
 */
public final class EdtUtils {

	/**
	 * The logger that should be used for logging messages.
	 */
	private static final Logger2 LOG = ServiceRegistry.getLogger("q.edt"); //$NON-NLS-1$

	/**
	 * A flag that determines whether the assertEdt() method fails the
	 * application (the default) or only logs a warning.
	 */
	private static boolean failOnViolation = true;

	/**
	 * Runs the specified runnable on the event dispatch thread and blocks until
	 * it has completed. If this method is called on the event dispatch thread
	 * itself, the runnable is executed synchronously.
	 * 
	 * @param runnable
	 *            The runnable to run on the event dispatch thread.
	 */
	public static void runOnEdt(Runnable runnable) {

		// Calling SwingUtilities.invokeAndWait on the event dispatch thread throws an Error, so
		// the runnable is run directly instead.
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
			return;
		}

		invokeAndWait(runnable);
	}

	/**
	 * Runs the specified runnable on the event dispatch thread, but the method
	 * does not block until the runnable has run. If this method is called on
	 * the event dispatch thread itself, the runnable is executed synchronously.
	 * 
	 * @param runnable
	 *            The runnable to run on the event dispatch thread.
	 */
	public static void runLaterOnEdt(Runnable runnable) {

		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
			return;
		}

		SwingUtilities.invokeLater(runnable);
	}

	/**
	 * Calls the specified callable on the event dispatch thread and blocks
	 * until it has completed. If this method is called on the event dispatch
	 * thread itself, the callable is called synchronously, and its return value
	 * is returned directly.
	 * 
	 * @param callable
	 *            The callable to call on the event dispatch thread.
	 * 
	 * @return The result of the callable.
	 */
	public static Object callOnEdt(ValueSupplier2 callable) {

		// Exceptions thrown by a direct call here propagate unwrapped, unlike the wrapped
		// exceptions of the off-thread path.
		if (SwingUtilities.isEventDispatchThread()) {
			return callable.get();
		}

		CallableRunner runnable = new CallableRunner(callable);

		invokeAndWait(runnable);
		// A failure recorded by the runner on the event dispatch thread is rethrown in the caller
		// wrapped in UnknownTokenException.
		Exception ex = runnable.getError();
		if (ex != null) {
			throw new UnknownTokenException(ex);
		}

		return runnable.getResult();
	}

	/**
	 * Asserts that the current thread is the event dispatch thread. If the
	 * assertion fails, a message is printed to the log or the application is
	 * stopped, depending on the current value of the fail flag. The default is
	 * to stop the application.
	 */
	public static void assertEdt() {

		if (GridPanelBuilder.isEventThread()) {
			return;
		}

		// When failures are turned off, the warning is logged with a new Exception so the log
		// shows the caller's stack.
		if (!failOnViolation) {
			LOG.warn("Current thread isn't the event dispatch thread!", //$NON-NLS-1$
					new Exception());
			return;
		}

		Preconditions.fail("Current thread isn't the event dispatch thread!"); //$NON-NLS-1$
	}

	/**
	 * Runs the specified runnable on the event dispatch thread and blocks until
	 * it has completed.
	 * 
	 * @param runnable
	 *            The runnable to run on the event dispatch thread.
	 */
	public static void invokeAndWait(Runnable runnable) {

		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InterruptedException ex) {

			// An interrupt while waiting goes to the handler; the runnable may still run later.
			Preconditions.handleException(ex);
		} catch (InvocationTargetException ex) {

			// Out of memory errors are rethrown unwrapped so they are not hidden inside a runtime
			// exception.
			if (ex.getCause() instanceof OutOfMemoryError) {
				throw (OutOfMemoryError) ex.getCause();
			}

			throw new UnknownTokenException(ex.getTargetException());
		}
	}
}
