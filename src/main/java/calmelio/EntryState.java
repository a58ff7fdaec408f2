package calmelio;

/**
 * The properties of a selected entry's state that {@link ConditionFilter} checks against its
 * flags.
 */
public interface EntryState {
    boolean isExactMatch();

    boolean isUpToDate();

    boolean isModified();

    boolean isAdded();

    boolean isDeleted();

    boolean isRenamed();

    boolean isConflicted();

    boolean isUnknown();

    boolean isMissing();

    boolean isMerged();

    boolean isRemoved();

    boolean isMoved();

    boolean isCopied();

    boolean isIgnored();
}
