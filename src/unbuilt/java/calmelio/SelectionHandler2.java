package calmelio;

import java.util.Iterator;

/**
 * Action that asks for a keyword mode and runs an admin command on the selected versioned files.
 */
public final class SelectionHandler2 extends ContextAction {

    private final KeywordModeChoice modeChoice = new KeywordModeChoice();
    private final Controller context;
    private final ConditionFilter filter;

    public SelectionHandler2(Controller context) {
        this.context = (Controller) Preconditions.checkNotNull(context);
        filter = new ConditionFilter();
        // Configures the filter for the ignored state; accepts() requires it to accept the entry's
        // state.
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
        // A cancelled dialog submits nothing.
        if (!DialogHelper.showDialog(modeChoice, context.getWindow())) {
            return;
        }
        Task task = buildTask(entry, modeChoice.getMode());
        context.getTaskQueue().submit(task);
    }

    private Task buildTask(FileEntry entry, KeywordMode2 mode) {
        Iterable files = entry.getFiles();
        // One command per root, run in sequence.
        Iterable groups = FileGroup.groupByRoot(files, true);
        SequenceTask sequence = new SequenceTask(context.getServices().getExecutor(), context.getWindow());
        for (Iterator it = groups.iterator(); it.hasNext();) {
            FileGroup group = (FileGroup) it.next();
            Iterable filtered = group.getFilesMatching((CiFilter) null);
            RcsAdminCommand command = new RcsAdminCommand(filtered, mode);
            sequence.add(new ListeningOperation(command, entry.resolve(group), context.getCommandListener()));
        }
        // Refresh is scheduled for the same groups after the commands.
        Refreshes.scheduleAfter(groups, context.getRepository(), sequence);
        return sequence;
    }
}
