/*
 * Runnable that, when run, shows a stored dialog page through a stored window task runner, so the
 * dialog can be deferred to whichever thread executes it.
 */
package calmelio;

class CancelTask implements Runnable {

	// ----------------------------------------------------------------
	// object methods
	// ----------------------------------------------------------------

	CancelTask(WindowTaskRunner exec, DialogPage command) {
		this.executor = exec;
		this.command = command;
	}

	// ----------------------------------------------------------------
	// implements Runnable
	// ----------------------------------------------------------------

	@Override
	public void run() {
		// The result returned by showDialog is discarded.
		this.executor.showDialog(this.command);
	}

	// ----------------------------------------------------------------
	// member variables
	// ----------------------------------------------------------------

	final DialogPage command;
	final WindowTaskRunner executor;
}
