package calmelio;

/**
 * Collects the steps of a job; each step has a weight for the progress and may be optional.
 */
public interface TaskSink {

    /**
     * The weight and optional flag of this form are left to the implementation.
     */
    void add(Action3 action);

    void add(Action3 action, int weight, boolean optional);

    void add(Task task, int weight, boolean optional);
}
