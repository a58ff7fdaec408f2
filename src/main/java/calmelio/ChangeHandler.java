package calmelio;

/**
 * Handles a task.
 */
public interface ChangeHandler {

  /**
   * Receives the task to handle.
   */
  void handle(Task changeSet);

}
