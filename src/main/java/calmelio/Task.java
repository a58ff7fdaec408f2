/*
 * One unit of work, run with a selection handler and a Job; it may throw CancelException.
 */
package calmelio;

public interface Task {

  /**
   * Runs this task.
   */
  void run2(final DoubleHandler selection, final Job operation)
    throws CancelException;

}
