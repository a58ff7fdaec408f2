/*
 * Runnable adapter that runs a task with its handler and lock, treats cancellation as a normal
 * end, and calls lock.execute afterwards in every case.
 */
package calmelio;

final class RunnableTask implements Runnable {
    
    private final Task command;
    private final DoubleHandler wd;
    private final Resettable2 lock;
    
    public RunnableTask(Task command, DoubleHandler wd, Resettable2 lock) {
        this.command = Preconditions.checkNotNull(command);
        this.wd = Preconditions.checkNotNull(wd);
        this.lock = Preconditions.checkNotNull(lock);
    }
    
    @Override
    public void run() {
        try {
            command.run2(this.wd, this.lock);
        } catch (final CancelException e) {
            return;
        } finally {
            // Runs after success, cancellation and any other exception alike.
            lock.execute();
        }
    }
}
