/*
 * Low-priority thread that takes runnables from a RunnableQueue until it gets null, runs each one,
 * and passes any error to Preconditions.handleException.
 */
package calmelio;

final class WorkerThread extends Thread {
	private static final Logger2 LOG = ServiceRegistry
			.getLogger("q.workerThread");
	private static int createdCount = 1;
	private final RunnableQueue queue;
	private final TaskQueue listener;

	public WorkerThread(String name, RunnableQueue queue, TaskQueue listener) {
		// createdCount is static and incremented here, so names get the suffixes -1, -2 and so on
		// across all instances.
		super(name + "-" + createdCount++);
		Preconditions.checkNotNull(queue);
		this.listener = listener;
		this.queue = queue;
		setPriority(2);
	}

	@Override
	public void run() {
		while (true) {
			LOG.debug("Waiting for runnable");
			Runnable runnable = queue.takeNext();
			if (runnable == null) {
				LOG.debug("Thread finished");
				break;
			}
			if (listener != null)
				listener.enqueue(runnable);
			LOG.debug("Start processing runnable " + DebugUtils.dump(runnable));
			try {
				runnable.run();
				LOG.debug("Runnable processed");
			} catch (Throwable e) {
				LOG.debug("Error processing runnable", e);
				Preconditions.handleException(e);
			} finally {
				// Runs whether or not the runnable threw, so the queue always learns of completion
				// and the optional listener receives the same runnable through enqueueFirst.
				queue.runnableDone();
				if (listener != null)
					listener.enqueueFirst(runnable);
			}
		}
	}
}
