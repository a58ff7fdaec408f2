package calmelio;

class DeferredNotifier implements Runnable, Task {
  private final Task delegate;
  private final AsyncOperation owner;
  private boolean succeeded;

  /**
   * Creates a notifier that runs the given delegate via {@link Task#run2 run2}. Once that returns,
   * this notifier tells the owner on the EDT that the operation is complete, but only when no other
   * delegates of the owner are still running. The owner is told right away that a process has begun
   * by calling {@link AsyncOperation#onChanged(boolean)}.
   */
  public DeferredNotifier(Task delegate, AsyncOperation owner) {
    Preconditions.checkNotNull(delegate);
    Preconditions.checkNotNull(owner);
    this.delegate = delegate;
    this.owner = owner;
    this.owner.onChanged(false);
  }

  /**
   * Counts this run as active, then starts it with succeeded true; the flag becomes false only
   * when the delegate returns normally, so an exception leaves it true.
   */
  @Override
  public void run2(DoubleHandler progressMonitor, Job job) {
    synchronized (owner) {
      owner.counter++;
    }
    succeeded = true;
    try {
      delegate.run2(progressMonitor, job);
      succeeded = false;
    }
    catch (CancelException ex) {
      // On cancel the finally block still decrements the count and schedules the EDT check.
      return;
    }
    finally {
      synchronized (owner) {
        owner.counter--;
      }
      EdtUtils.runOnEdt(this);
    }
  }

  @Override
  public void run() {
    // Only the last run to finish reports, with its own succeeded value.
    boolean idle;
    synchronized (owner) {
      idle = owner.counter == 0;
    }
    if (idle) {
      owner.cancel(succeeded);
    }
  }

  @Override
  public String toString() {
    return delegate.toString();
  }
}
