package calmelio;

import java.io.IOException;

/**
 * A queue of work items that its {@link QueueThread} processes one at a time while the queue has
 * a worker.
 */
abstract class WorkQueue {

  static final Logger2 log = ServiceRegistry.getLogger("q.workQueue");

  /**
   * Volatile, so a new value is seen at once by threads that read it without a lock.
   */
  volatile Thread worker;

  /**
   * The next item, or null when there is none yet.
   */
  abstract WorkItem next();

  abstract void process(WorkItem item) throws IOException;
}
