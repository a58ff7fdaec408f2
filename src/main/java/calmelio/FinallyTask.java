/*
 * Runs the wrapped task and opens the latch afterwards, whether the task returns normally or
 * throws, CancelException included.
 */
package calmelio;

final class FinallyTask implements Task {

  final Task task;

  final Latch releaser;


  FinallyTask(final Task task, final Latch releaser) {
    this.task = task;
    this.releaser = releaser;
  }

  @Override
  public void run2(final DoubleHandler selection, final Job operation)
    throws CancelException {
    try {
      this.task.run2(selection, operation);
    } finally {
      this.releaser.open();
    }
  }

}
