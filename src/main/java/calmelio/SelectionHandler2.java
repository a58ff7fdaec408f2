/*
 * Runs a per-root command, in a mode the user picks, on the revisions of a selected file entry. It
 * is enabled only for a non-null, versioned entry whose state the filter accepts. Performing it
 * shows an options dialog, then builds one task sequence and hands it to the controller's task
 * runner.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

public final class SelectionHandler2 extends ContextAction {

    /**
     * One options panel is kept for the life of this action and shown on every run.
     */
    private final OptionsPanel9 modeChoice = new OptionsPanel9();
    private final Controller context;
    private final ConditionFilter filter;

    public SelectionHandler2(Controller context) {
        this.context = Preconditions.checkNotNull(context);
        filter = new ConditionFilter();
        filter.setIgnored();
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
        if (entry == null) {
            return false;
        }
        if (!entry.isVersioned()) {
            return false;
        }
        return filter.accepts(entry.getState());
    }

    @Override
    protected void performFor(TreeTableSelection selection, FileEntry entry) {
        // Cancelling the dialog ends the action with no task queued.
        if (!DialogHelper.isDialogConfirmed(modeChoice, context.getWindow())) {
            return;
        }
        Task task = buildTask(entry, modeChoice.getSettings());
        context.getTaskRunner().addRunnable(task);
    }

    private Task buildTask(FileEntry entry, KeywordMode2 mode) {
        Collection files = entry.getRevisions();
        Iterable groups = FileGroup.groupByRoot(files, true);
        TaskSequence sequence = new TaskSequence(context.getApplicationContext().getUpdateListener(), context.getWindow());
        for (Iterator it = groups.iterator(); it.hasNext();) {
            FileGroup group = (FileGroup) it.next();
            // Each root group gets one command over the files getFilesMatching returns for a null
            // filter, using the chosen mode. It is wrapped with the entry's command for that group
            // and the message sink.
            Collection filtered = group.getFilesMatching((CiFilter) null);
            RcsAdminCommand command = new RcsAdminCommand(filtered, mode);
            sequence.add(new ListeningOperation(command, entry.createCommand(group), context.getMessageSink()));
        }
        DiffTaskRunner.scheduleIterable(groups, context.getActions(), sequence);
        return sequence;
    }
}
