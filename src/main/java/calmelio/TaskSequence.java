/*
 * Runs weighted actions and subtasks in insertion order within one execution context, giving each
 * a slice of the progress range in proportion to its weight. Once an entry fails, later entries
 * run only when optional, and the context's execute runs at the end even when an entry throws.
 * Entries are appended through the add methods; a null action or task is ignored.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskSequence implements TaskSink, TreeEventSink, Task {
    public static Task create(final Action3 action,
            final ComponentFactory3 provider,
            final SelectionHandler5 context) {
        // A null action leaves the new sequence empty.
        TaskSequence sequence = new TaskSequence(provider, context);
        sequence.add(action);
        return sequence;
    }

    private final List tasks = new ArrayList();
    private final ComponentFactory3 provider;
    private final SelectionHandler5 context;

    public TaskSequence(final ComponentFactory3 provider,
            final SelectionHandler5 context) {
        this.provider = Preconditions
                .checkNotNull(provider);
        this.context = Preconditions
                .checkNotNull(context);
    }

    @Override
    public void run2(final DoubleHandler event, final Job job) {
        ExecutionContext executionContext = provider.create(context);
        try {
            boolean cancelled = false;
            // Sum of all weights, used as the denominator of each entry's slice.
            double denom = totalWeight();
            int index = 0;
            for (Iterator j = tasks.iterator(); j.hasNext();) {
                FilterBase entry = (FilterBase) j.next();
                int oldWeight = index;
                index += entry.getOrder();
                // Weights 50 and 150 give slices 0 to 0.25 and 0.25 to 1.0; the slice is taken
                // before the skip check, so a skipped entry still uses up its share.
                DoubleHandler subEvent = ProgressSubRange.subRange(event,
                        oldWeight / denom, index / denom);
                // once a task failed, only optional tasks still run
                if (cancelled && !entry.isVisible()) {
                    continue;
                }
                if (!entry.execute(subEvent, job, executionContext)) {
                    cancelled = true;
                }
            }
        } finally {
            // Runs whether the loop finished, skipped entries or threw.
            executionContext.execute();
        }
    }

    @Override
    public void add(final Action3 action) {
        // Default weight 50, not optional.
        add(action, 50, false);
    }

    @Override
    public void add(final Action3 action, final int weight,
            final boolean optional) {
        // The weight is checked before the null test, so a null action with a bad weight still
        // fails.
        Preconditions.checkTrue(weight > 0);
        if (action == null) {
            return;
        }
        tasks.add(new FilterAdapter(action, weight, optional));
    }

    public void addSubTask(final Task task) {
        add(task, 50, false);
    }

    @Override
    public void add(final Task task, final int weight,
            final boolean optional) {
        Preconditions.checkTrue(weight > 0);
        if (task == null) {
            return;
        }
        tasks.add(new SubTaskAdapter(task, weight, optional));
    }

    @Override
    public int hashCode() {
        return 31 * (31 * tasks.hashCode() + provider.hashCode())
                + context.hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TaskSequence other = (TaskSequence) o;
        // Provider and context must be the same instances, while task lists need only be equal.
        return context == other.context && provider == other.provider
                && tasks.equals(other.tasks);
    }

    private int totalWeight() {
        int weight = 0;
        // The sum is built in the loop's update clause; an empty list gives 0 and the run loop
        // then does nothing.
        for (Iterator j = tasks.iterator(); j.hasNext(); weight += ((FilterBase) j
                .next()).getOrder())
            ;
        return weight;
    }
}
