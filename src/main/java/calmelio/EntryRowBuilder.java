/*
 * Context action that, for a selected file or recursive directory, registers a task sequence on
 * the project's listener registry, with one watcher command for each selected file group. The
 * constructor sets six flags on a ConditionFilter, and a file entry is enabled only when that
 * filter accepts its file name.
 */
package calmelio;

import java.util.List;

public final class EntryRowBuilder extends ContextAction {
    private final ProjectContext context;
    private final ConditionFilter filter;

    public EntryRowBuilder(final ProjectContext context) {
        this.context = Checks.checkNotNull(context);
        filter = new ConditionFilter();
        filter.setUnknown();
        filter.setMissing();
        filter.setRemoved();
        filter.setMoved();
        filter.setCopied();
        filter.setIgnored();
    }

    @Override
    protected boolean isEnabledFor(final TreeTableSelection selection, final FileEntry slot) {
        // A null slot is disabled, and so is an entry that is neither a file nor a directory. A
        // directory is enabled only if it is recursive.
        if (slot == null) {
            return false;
        }
        if (slot.isFile()) {
            return filter.accepts(slot.getFileName());
        }
        if (slot.isDirectory()) {
            return slot.isRecursive();
        }
        return false;
    }

    @Override
    protected void performFor(final TreeTableSelection selection, final FileEntry slot) {
        final Task listener = buildRow(slot);
        context.getListenerRegistry().addListener(listener);
    }

    private Task buildRow(final FileEntry slot) {
        final TaskSequence sequence = new TaskSequence(context.getApplicationContext().getUpdateListener(), context.getContext());
        final List selectedGroups = slot.getSelectedGroups();
        for (final FileGroup group : (List<FileGroup>)selectedGroups) {
            // A group that has files passes the files it matches for a null argument. A group
            // without files falls back to its local file.
            sequence.add(new ListenerScopedHandler(
                group.hasFiles() ? WatchersCommand.of(group.getFilesMatching(null)) : WatchersCommand.of(group.getLocalFile()),
                slot.createCommand(group), context.getMessageSink()));
        }
        return sequence;
    }
}
