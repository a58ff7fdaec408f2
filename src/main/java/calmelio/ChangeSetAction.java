/*
 * Provides a context action, enabled only for a marked change-set entry, that asks for
 * confirmation and then queues one task sequence on the controller's task runner. The sequence
 * holds, in order, a status command for each file group under the entry's directory, a reload of
 * the directory's parent (or of the directory itself at the top), and finally the commit wrapped
 * with the entry's own command.
 */
package calmelio;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This context action commits a change set entry. Before committing, the
 * status of its files is queried and its directory is updated.
 */
public class ChangeSetAction extends ContextAction {

    //
    // Members
    //

    private final Controller context;

    //
    // Construction
    //

    public ChangeSetAction(final Controller context) {
        // The controller is required, because every later step reads the dialog context, task
        // runner, message sink and actions from it.
        this.context = Preconditions.checkNotNull(context);
    }

    //
    // Overrides ContextAction
    //

    @Override
    protected boolean isEnabledFor(final TreeTableSelection selection, final FileEntry entry) {
        // A null entry disables the action, as does an entry that is not a change set or is not
        // marked.
        if (entry == null) {
            return false;
        }
        if (!entry.isChangeSet()) {
            return false;
        }

        return entry.isMarked();
    }

    @Override
    protected void performFor(final TreeTableSelection selection, final FileEntry entry) {
        // Returning on cancel means nothing is built or queued.
        if (!DialogHelper.showConfirmDialog(ChangeSetMessages.title(), ChangeSetMessages.message(),
                null, ChangeSetMessages.buttonText(), true, context.getContext())) {
            return;
        }

        final Task task = buildChangeSet(entry);

        // The sequence is fully built before it is handed to the runner, so the runner receives
        // every step at once.
        context.getTaskRunner().addRunnable(task);
    }

    private Task buildChangeSet(final FileEntry entry) {
        final TaskSequence sequence = new TaskSequence(context.getApplicationContext().getUpdateListener(), context
                .getContext());

        // The three boolean flags are fixed here; an empty group list leaves only the reload and
        // commit steps in the sequence.
        final List groups = FileGroup.collectGroups(entry.getFile(), false, true, true);
        for (final Iterator i = groups.iterator(); i.hasNext();) {
            final FileGroup group = (FileGroup) i.next();

            final CvsCommand statusCommand = entry.commandFor(group);

            final CommandHandler cvsRef = StatusCommand.forFile(group.getLocalFile());
            sequence.add(new ScopedListenerCommand(cvsRef, statusCommand, context
                    .getMessageSink()));
        }

        final CvsDirectory directory = entry.getFile();

        // first reload the state of the directory and its parent
        DiffTaskRunner.scheduleFor(resolveRoot(directory), Collections.EMPTY_LIST, context.getActions(),
                sequence);

        // then commit
        sequence.add(new ExecutionWrapper(CommitAction3.forFile(TreeUtil.getPathTo(directory, directory)),
                entry.getCommand(), context.getMessageSink()), 10, false);

        return sequence;
    }

    /**
     * Returns the parent, or the directory itself when it has no parent, so the reload scope is
     * never null.
     */
    private CvsDirectory resolveRoot(final CvsDirectory argCvsDirectory) {

        final CvsDirectory parent = argCvsDirectory.getParent();
        if (parent == null) {
            return argCvsDirectory;
        }

        return parent;
    }

}
