/*
 * Runs a task as a Runnable with a null sink and a ToggleGate(false), logging a CancelException at
 * debug level instead of passing it on. Equality and hash code follow the task, but only between
 * objects of exactly this class.
 */
package calmelio;

class TaskRunnable2 implements Runnable {

    private final Task task;

    public TaskRunnable2(Task task) {
        this.task = Preconditions.checkNotNull(task);
    }

    @Override
    public void run() {
        try {
            task.run2(NullSink.getInstance(), new ToggleGate(false));
        } catch (CancelException ex) {
            CacheRefresher.LOG.debug("Error processing runnable " + task, ex);
        }
    }

    @Override
    public int hashCode() {
        return task.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        return task.equals(((TaskRunnable2) o).task);
    }
}
