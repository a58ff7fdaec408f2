package calmelio;

/**
 * One file of a change set: the repository file with its revision before and after the change.
 * Either revision may be null (the file was added, or the change removed it).
 */
final class RevisionSpec {

    private final RepositoryPath target;
    private final String name;
    private final String tag;
    private final boolean removed;

    RevisionSpec(RepositoryPath target, String name, String tag, boolean removed) {
        // Only the target is required; name is the revision before the change, tag the one after,
        // and either may be null.
        Preconditions.checkNotNull(target);
        this.target = target;
        this.name = name;
        this.tag = tag;
        this.removed = removed;
    }

    public RepositoryPath getTarget() {
        return target;
    }

    /**
     * Returns the same path as getTarget.
     */
    public RepositoryPath toRevision() {
        return target;
    }

    /** The revision before the change. */
    public String getName() {
        return name;
    }

    /** The revision after the change. */
    public String getTag() {
        return tag;
    }

    public boolean isRemoved() {
        return removed;
    }
}
