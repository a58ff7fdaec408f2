package calmelio;

/**
 * Queue of tasks.
 */
public interface TaskQueue {

  /** Flushes all pending tasks. */
  void flush();

  /** 
  * Enqueues a task.
  * 
  * @param task the task to enqueue
  */
  void enqueue(Runnable task);

  /** 
   * Enqueues a task to the front.
   * 
   * @param task the task to enqueue
   */
  void enqueueFirst(Runnable task);
}
