/*
 * Runs a task with its context and a completion hook and swallows cancellation; the hook's execute
 * runs in finally whether the task finishes, is cancelled or throws.
 */
package calmelio;

class TaskRunnable implements Runnable {

  final Task task;
  final DoubleHandler context;
  final Resettable2 completion;
  final RunnableSubmitter executor;

  TaskRunnable(RunnableSubmitter executor, Task task, DoubleHandler context, Resettable2 completion) {
    this.executor = executor;    
    this.task = task;
    this.context = context;
    this.completion = completion;
  }

  public void run() {
    try {
      task.run2(context, completion);
    } catch (CancelException e) {
      return;
    } finally {
      completion.execute();
    }
  }
  
  public String toString() {
    return task.toString();
  }
}
