package calmelio;

import java.util.Iterator;

/**
 * Filter for refreshing the remote state for selected projects.
 *
 */
public final class RowFilter implements Action3 {

    private final CvsDirectory entry;
    private final ItemExecutor matcher;
    private final Controller context;

    /**
     * Adds filters to a task sequence for the groups of an entry.
     *
     * @param fileEntry the root project
     * @param frame main frame
     * @param tasks job
     */
    public static void addFilters(FileEntry fileEntry, Controller frame, TaskSequence tasks) {
        for (Iterator i2 = fileEntry.getGroups().iterator(); i2.hasNext();) {
            FileGroup group = (FileGroup) i2.next();

            // One filter is built per group of the entry, each matched against that group's
            // directory.
            ItemExecutor filterMatcher = ItemExecutor.create(
                fileEntry.createCommand(group), group.getDirectory(),
                frame.getSession().getTaskQueue());
            tasks.add(new RowFilter(group.getDirectory(), filterMatcher, frame));
        }
    }

    /**
     * Creates a filter.
     *
     * @param entry local CVS entry
     * @param matcher filter configuration
     * @param context main frame
     */
    private RowFilter(CvsDirectory entry, ItemExecutor matcher, Controller context) {
        Preconditions.checkNotNull(entry);
        Preconditions.checkNotNull(matcher);
        Preconditions.checkNotNull(context);

        this.entry = entry;
        this.matcher = matcher;
        this.context = context;
    }

    @Override
    public boolean test(DoubleHandler progress, Job job, ExecutionContext context) throws CancelException {
        // 0.0 - 0.9 : apply the matcher
        boolean updated = matcher.execute(
            ProgressSubRange.subRange(progress, 0.0, 0.9), job, context, this.context.getContext());
        // When the matcher reports no update, the remote refresh is skipped entirely.
        if (!updated) {
            return false;
        }

        // 0.9 - 1.0 : refresh the remote state
        return RemoteStateRefresher.runWith(
            this.entry, this.matcher,
            ProgressSubRange.subRange(progress, 0.9, 1.0), this.context.getSelectionListener(),
            this.context.getContext());
    }
}
