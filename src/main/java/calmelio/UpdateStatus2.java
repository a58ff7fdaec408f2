/*
 * Three fixed update states, each with a label and a description; forState picks one from the
 * previous state and a new UpdateStatus.
 */
package calmelio;

public final class UpdateStatus2 implements Labeled {
    private static final UpdateStatus2 latestStatus = new UpdateStatus2("Latest",
		"Your working copy seems to be up-to-date.");
    private static final UpdateStatus2 needsUpdateStatus = new UpdateStatus2("Needs Update",
		"You should perform an Modify|Update to get changes from the repository.");
    public static final UpdateStatus2 refreshStatus = new UpdateStatus2("Needs Refresh",
        "The cached repository information is outdated. Please perform a Query|Refresh Remote State.");

    private final String label;
    private final String description;

    public static UpdateStatus2 forState(UpdateStatus2 oldStatus, UpdateStatus newStatus) {
        // A null old state is treated as latest.
        if (oldStatus == null) oldStatus = latestStatus;

        // NEEDS_UPDATE and WILL_BE_REMOVED both map to needs-update, and NEEDS_REFRESH maps to
        // needs-refresh. Any other status keeps the old state, so (null, other) returns latest.
        if (newStatus == UpdateStatus.NEEDS_UPDATE || newStatus == UpdateStatus.WILL_BE_REMOVED) return needsUpdateStatus;
    	if (newStatus == UpdateStatus.NEEDS_REFRESH) return refreshStatus;

        return oldStatus;
    }

    /**
     * The private constructor limits instances to the three constants, so states can be compared
     * by identity.
     */
    private UpdateStatus2(String label, String description) {
        this.label = label;
        this.description = description;
    }

    /**
     * @see Labeled#getLabel()
     */
    @Override
    public String getLabel() { return label; }

    @Override
    public String toString() { return label; }

    public String getDescription() { return description; }
}
