package calmelio;

/**
 * A Task that removes the given task from the registry and then waits
 * on the latch.
 *
 */
final class ReleasingTask implements Task {

  final ListenerRegistry manager;

  final Task task;

  final Latch lock;


  ReleasingTask(final ListenerRegistry manager, final Task task,
                final Latch lock) {
    this.manager = manager;
    this.task = task;
    this.lock = lock;
  }

  @Override
  public void run2(final DoubleHandler selection, final Job operation) {
    // Removal happens first. The wait may block until another thread opens the latch.
    this.manager.removeListener(this.task);
    this.lock.await();
  }

}
