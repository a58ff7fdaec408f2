/*
 * Action that is enabled for an entry whose change state passes a fixed ConditionFilter. When run,
 * it builds a CVS file handle for the entry and launches it. isEnabledFor screens the entry.
 * performFor resolves the entry's single root group, builds the repository path and handle, and
 * hands them to CommandLauncher with the entry's name and the controller's listener registry.
 */
package calmelio;

public final class RevisionActionHandler4 extends ContextAction
{
    private final Controller context;
    private final ConditionFilter matcher;

    public RevisionActionHandler4( Controller controller )
    {
        this.context = Preconditions.checkNotNull( controller );

        // The selection's states are checked with ConditionFilter.accepts(EntryState): each
        // property the selection has must have its flag set here.
        matcher = new ConditionFilter();
        // Modified, deleted, renamed, conflicted and merged are left unset, so an entry with any
        // of those properties is rejected. Strict mode stays off.
        matcher.setAdded();
        matcher.setUnknown();
        matcher.setMissing();
        matcher.setRemoved();
        matcher.setMoved();
        matcher.setCopied();
        matcher.setIgnored();
    }

    @Override
    protected boolean isEnabledFor( TreeTableSelection selection, FileEntry entry )
    {
        if ( entry == null ) {
            return false;
        }
        Entry nodeEntry = entry.getEntry();
        if ( nodeEntry == null ) {
            return false;
        }
        EntryState changeType = entry.getChangeType();
        // Up-to-date entries are rejected as well, because ConditionFilter refuses them outside
        // strict mode.
        if ( !matcher.accepts( changeType ) ) {
            return false;
        }
        return true;
    }

    @Override
    protected void performFor( TreeTableSelection selection, FileEntry entry )
    {
        ListenerRegistry listenerRegistry = context.getListenerRegistry();
        Entry nodeEntry = entry.getEntry();
        // The files are grouped by root. The single group taken through Iterables.getOnly supplies
        // the root for both the path and the handle.
        FileGroup group = (FileGroup) Iterables.getOnly( (Iterable) FileGroup.groupByRoot( entry.getFileEntries(), true ) );
        RepositoryPath path = TreeUtil.getFile( group.getRoot(), nodeEntry );
        CvsTarget command = CvsFileHandle.create( path, group.getRoot(), context );
        CommandLauncher.launch( command, nodeEntry.getName(), listenerRegistry );
    }
}
