/*
 * Runs a Task through an injected executor, tracks it with a ProgressTarget, and reports progress
 * through either a debounced dialog or onMessage. startWith must be called on the event dispatch
 * thread. It begins the monitor before handing the executor a DeferredNotifier and a
 * BooleanFlagAdapter, both of which refer back to this operation.
 */
package calmelio;

public abstract class AsyncOperation {
	protected final ProgressTarget monitor;
	private final Callback3 executor;
	private DebouncedAction progressDialog;
	int counter;

	protected abstract void onMessage(String message);

	protected abstract void onComplete();

	protected AsyncOperation(boolean cancellable, Callback3 executor) {
		this.executor = Preconditions.checkNotNull(executor);
		monitor = new ProgressTarget(cancellable);
	}

	protected void onChanged(boolean flag) {
	}

	protected final void start(String message, Task task) {
		startWith(message, task, false);
	}

	protected final void startWith(String message, Task task,
			boolean flag) {
		EdtUtils.assertEdt();
		Preconditions.checkNotNull((Object) message);
		Preconditions.checkNotNull(task);
		monitor.begin();
		// A dialog is made only when none exists and flag is false. stopProgress clears the
		// dialog, so the next start makes a new one.
		if (flag || progressDialog != null)
			onMessage(message);
		else {
			progressDialog = new DebouncedAction(this, message);
			progressDialog.start();
		}
		BooleanFlagAdapter flagAdapter = new BooleanFlagAdapter(this);
		executor.invoke(new DeferredNotifier(task, this), monitor, flagAdapter);
	}

	protected final void stopProgress() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	protected void cancel(boolean flag) {
		onComplete();
		monitor.end();
		onChanged(true);
	}
}
