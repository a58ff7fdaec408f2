/*
 * Lets callers set or test a job's cancel flag, throwing CancelException when it is set; a null
 * job is ignored.
 */
package calmelio;

/**
 * Signals a cancellation.
 */
public class CancelException extends Exception {
	public static void setCancelFlag(Job task, boolean flag) {
		if (task != null) {
			task.setCancelled(flag);
		}
	}

	public static void checkCancelled(Job task) throws CancelException {
		if (task != null && task.isCancelled()) {
			throw new CancelException();
		}
	}
}
