package calmelio;

import java.util.List;

/**
 * Refresh Meta-Cache: refreshes the meta-cache (the repository files' revisions and tags) for the
 * selected files and directories with a full refresh, the deepest choice of the dialogs'
 * "Refresh Meta-Cache" tab, and then the remote states and authors read from it.
 */
public final class LogViewAction extends ToggleModel
{
    public LogViewAction(final Controller context, final ItemCallback itemCallback)
    {
        super(itemCallback);
        this.context = Checks.checkNotNull(context);
    }

    /**
     * Requires a managed or modified working copy directory, and no active inhibition.
     */
    @Override
    protected boolean isEnabledFor(final TreeTableSelection selection, final FileEntry entry)
    {
        // Disabled while isActive() is true, even for an enabled directory.
        if (entry == null || isActive())
            return false;
        final CvsDirectory directory = entry.getSourceDirectory();
        // An entry without a source directory is never enabled.
        return directory != null && (directory.getState().isManaged() || directory.isModified());
    }

    @Override
    protected void execute(final TreeTableSelection selection, final FileEntry entry)
    {
        // A new refresh runner for every invocation.
        new MetaCacheRefresh(entry.getFileGroups(), context).execute();
    }

    /**
     * The refresh pass of a compare runner; then, as the other runners do, each group's remote
     * states and revision authors are resolved from the refreshed meta-cache.
     */
    private static final class MetaCacheRefresh extends AbstractCompareRunner
    {
        private final Controller context;

        MetaCacheRefresh(final List groups, final Controller context)
        {
            // DEEP asks for the full refresh.
            super(groups, context.getListenerRegistry(), RefreshOption.DEEP, context);
            this.context = context;
        }

        @Override
        protected boolean process(final List list, final DoubleHandler parentObserver)
        {
            final ProgressIterator groups = new ProgressIterator(list, parentObserver);
            while (groups.hasNext())
            {
                final FileGroup group = (FileGroup) groups.next();
                final CvsDirectory directory = group.getFirstDirectory();
                // Stops at the first group whose processEntry returns false and reports false.
                // Later groups are not processed.
                if (!processEntry(RemoteStateResolver.create(directory, context.getSelectionListener(), groups), group, directory, parentObserver))
                    return false;
            }
            return true;
        }
    }

    private final Controller context;
}
