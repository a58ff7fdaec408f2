/*
 * Wraps each task, with its progress handler, its completion and this submitter, in a TaskRunnable
 * and queues it on the RunnableQueue. Null arguments are rejected before anything is queued, and
 * debug logs bracket the enqueue.
 */
package calmelio;

import static calmelio.Checks.checkNotNull;

final class RunnableSubmitter implements Callback3 {
	private static final Logger2 log = ServiceRegistry.getLogger("sm.runnableManager");

	private final RunnableQueue executor;

	public RunnableSubmitter(RunnableQueue executor) {
		this.executor = checkNotNull(executor);
	}

	@Override
	public void invoke(Task task, DoubleHandler progress, Resettable2 completion) {
		checkNotNull(task);
		checkNotNull(progress);
		checkNotNull(completion);

		log.debug("Adding runnable " + task);
		executor.enqueue(new TaskRunnable(this, task, progress, completion));
		log.debug("Added runnable " + task);
	}
}
