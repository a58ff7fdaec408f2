/*
 * Offers a context action for a selected file entry. It shows a reusable dialog, turns the chosen
 * tag name and options into one task per file group, and queues the resulting sequence on the
 * controller's task runner. The action is enabled for modified entries whose status the filter
 * accepts, and for conflicted entries that are resolvable.
 */
package calmelio;

import java.util.List;

/**
 * Builds and queues a tag task for the selected entry.
 */
public final class ChangeSetBuilder extends ContextAction{

    private final Controller context;
    private final RefreshSettings rules;
    /**
     * Accepts the six statuses set in the constructor: unknown, missing, removed, moved, copied
     * and ignored.
     */
    private final ConditionFilter filter;
    /**
     * Created on first use and kept, so later invocations reconfigure the same dialog page instead
     * of building a new one.
     */
    private ChangeSetDialogPage builder;

    public ChangeSetBuilder(Controller context) {
        this.context = (Controller) Preconditions.checkNotNull(context);
        this.rules = context.getApplication().getSettings().getActionSettings().getRemoteStateSettings();
        this.filter = new ConditionFilter();
        filter.setUnknown();
        filter.setMissing();
        filter.setRemoved();
        filter.setMoved();
        filter.setCopied();
        filter.setIgnored();
    }

    /**
     * A null entry, or one that is neither modified nor conflicted, disables the action. The
     * modified test comes first, so an entry that is both is judged by its status alone.
     */
    @Override
    protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
        if (entry == null)
            return false;
        if (entry.isModified())
            return filter.accepts(entry.getStatus());
        if (entry.isConflicted())
            return entry.isResolvable();
        return false;
    }

    /**
     * A null task means the dialog was not confirmed, and nothing is queued.
     */
    @Override
    protected void performFor(TreeTableSelection selection, FileEntry entry) {
        Task action = buildChangeSet(entry);
        if (action == null)
            return;
        context.getTaskRunner().addRunnable(action);
    }

    /**
     * Reconfigures the dialog for the given entry on every call, so values left from an earlier
     * entry are overwritten before it is shown.
     */
    private Task buildChangeSet(FileEntry entry) {
        if (builder == null)
            builder = new ChangeSetDialogPage(context.getContext());
        builder.configure(entry, context);

        if (!(DialogHelper.isDialogConfirmed(builder, context.getContext())))
            return null;

        String tagName = builder.getTagName();
        boolean recursive = builder.isRecursive();
        boolean filesOnly = builder.isFilesOnly();
        boolean copy = builder.isCopy();
        TaskSequence sequence = new TaskSequence(context.getApplication().getUpdateListener(), context.getContext());
        // With files-only chosen, one operation per selected group is built directly from the
        // group's local file and directory. Otherwise every group of the entry goes through
        // buildEntry.
        if (filesOnly) {
            for (FileGroup group : (List<FileGroup>)entry.getSelectedGroups()) {
                CvsCommand command = entry.getCommandFor(group);
                // Requires each selected group to report no files before its operation is added.
                Preconditions.checkTrue(!group.hasFiles());
                sequence.add(ListeningOperation2.create(group.getLocalFile(), tagName, recursive, group.getDirectory(), command,context.getMessageSink()));
            }
        } else {
            for (FileGroup group : (List<FileGroup>)entry.getAllGroups()) {
                sequence.add(buildEntry(group, tagName, copy, recursive, entry.getCommandFor(group), context.getMessageSink()));
            }
        }
        // A refresh is appended only when the license enables remote state and refresh-after-tag is
        // configured.
        boolean isRefreshEnabledAfterTag = context.getApplicationContext().getHost().getHeader().isEnabled() && rules.isRefreshAfterTag();
        if (isRefreshEnabledAfterTag)
            RowFilter.addFilters(entry, context, sequence);
        return sequence;
    }

    /**
     * Uses a multi-file command with a null match pattern when the group has files, and a
     * single-file command for its local file otherwise. The dialog's copy and recursive choices
     * feed the copy and move-branch flags.
     */
    private Action3 buildEntry(FileGroup group, String tagName, boolean copy, boolean recursive, CvsCommand command, MessageSink factory) {
        TagCommand tagCommand = group.hasFiles() ? TagCommand.forMany(group.getFilesMatching(null), tagName) :
                TagCommand.forSingle(group.getLocalFile(), tagName);
        tagCommand.setDelete(true);
        tagCommand.setCopy(copy);
        tagCommand.setMoveBranch(recursive);
        return ListeningOperation2.create(tagCommand, command, factory);
    }
}
