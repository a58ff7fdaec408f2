/*
 * Matches change types and entry states against a set of flags that can only be switched on.
 * accepts(ChangeType4) passes a type when at least one set flag maps to it. accepts(EntryState)
 * treats the flags as an allow-list, unless strict mode overrides them. Callers turn on the wanted
 * flags with the setters first and then call either accepts method.
 */
package calmelio;

public final class ConditionFilter implements CiFilter
{
    /**
     * When set, accepts(EntryState) ignores every other flag and checks only isExactMatch.
     * accepts(ChangeType4) does not read it.
     */
    private boolean strict;

    private boolean modified;
    private boolean added;
    private boolean deleted;
    private boolean renamed;
    private boolean conflicted;
    private boolean unknown;
    private boolean missing;
    private boolean merged;
    private boolean removed;
    private boolean moved;
    private boolean copied;
    private boolean ignored;

    @Override
    public boolean accepts( ChangeType4 changeType )
    {
        // deleted and removed both map to REMOVED, renamed and merged both map to SOLVED_CONFLICT,
        // and moved and copied both map to MISSING_ADDED. With no flag set, every type is
        // rejected.
        return modified && changeType == ChangeType4.MODIFIED
                || deleted && changeType == ChangeType4.REMOVED
                || added && changeType == ChangeType4.ADDED
                || renamed && changeType == ChangeType4.SOLVED_CONFLICT
                || conflicted && changeType == ChangeType4.CONFLICT
                || unknown && changeType == ChangeType4.NON_CVS
                || missing && changeType == ChangeType4.MISSING
                || merged && changeType == ChangeType4.SOLVED_CONFLICT
                || removed && changeType == ChangeType4.REMOVED
                || moved && changeType == ChangeType4.MISSING_ADDED
                || copied && changeType == ChangeType4.MISSING_ADDED
                || ignored && changeType == ChangeType4.IGNORED;
    }

    /**
     * The setters only turn flags on and nothing in this class clears them, so a filter's accepted
     * set only grows.
     */
    public void setModified()
    {
        modified = true;
    }

    public void setAdded()
    {
        added = true;
    }

    public void setDeleted()
    {
        deleted = true;
    }

    public void setRenamed()
    {
        renamed = true;
    }

    public void setConflicted()
    {
        conflicted = true;
    }

    public void setUnknown()
    {
        unknown = true;
    }

    public void setMissing()
    {
        missing = true;
    }

    public void setMerged()
    {
        merged = true;
    }

    public void setRemoved()
    {
        removed = true;
    }

    public void setMoved()
    {
        moved = true;
    }

    public void setCopied()
    {
        copied = true;
    }

    public void setIgnored()
    {
        ignored = true;
    }

    public void setStrict()
    {
        strict = true;
    }

    public boolean accepts( EntryState state )
    {
        if ( strict ) {
            return !state.isExactMatch();
        }
        // Outside strict mode an entry passes only if it is not up to date and every property it
        // reports has its flag set. For example, with only added set, an added entry passes, but
        // an entry that is both added and modified fails because modified is unset. An entry that
        // reports none of these properties, and is not up to date, passes.
        return !state.isUpToDate()
                && ( modified || !state.isModified() )
                && ( added || !state.isAdded() )
                && ( deleted || !state.isDeleted() )
                && ( renamed || !state.isRenamed() )
                && ( conflicted || !state.isConflicted() )
                && ( unknown || !state.isUnknown() )
                && ( missing || !state.isMissing() )
                && ( merged || !state.isMerged() )
                && ( removed || !state.isRemoved() )
                && ( moved || !state.isMoved() )
                && ( copied || !state.isCopied() )
                && ( ignored || !state.isIgnored() );
    }
}
