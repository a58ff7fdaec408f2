package calmelio;

/**
 * A task as one step of a task sequence; a cancelled task counts as failed.
 */
final class SubTaskAdapter extends FilterBase {

    private final Task task;

    /**
     * @param task the task to run
     * @param weight its share of the sequence's progress
     * @param optional whether it still runs after an earlier step failed
     */
    public SubTaskAdapter(Task task, int weight, boolean optional) {
        super(weight, optional);
        this.task = Preconditions.checkNotNull(task);
    }

    @Override
    public boolean execute(DoubleHandler progress, Job job, ExecutionContext context) {
        // Only a CancelException turns into failure; any other exception thrown by run2 passes on
        // to the caller.
        try {
            task.run2(progress, job);
            return true;
        } catch (CancelException ignored) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the task's hash with the base class's, consistent with equals below.
        return task.hashCode() + (31 * super.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        // Exact class match keeps equals symmetric with other FilterBase types.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SubTaskAdapter that = (SubTaskAdapter) obj;
        return this.task.equals(that.task) && super.equals(obj);
    }
}
