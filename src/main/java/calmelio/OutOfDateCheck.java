package calmelio;

import java.util.Iterator;

/**
 * Runs after the remote state of the groups was refreshed: when a file is out of date (its remote
 * status asks for an action, such as "Needs Update"), the user is told to update first and the
 * rest of the sequence (the edit commands) does not run.
 */
final class OutOfDateCheck implements Action3 {
    private final Iterable groups;
    private final SelectionHandler5 context;

    OutOfDateCheck(Iterable groups, SelectionHandler5 context) {
        this.groups = Preconditions.checkNotNull(groups);
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    public boolean test(DoubleHandler progress, Job job, ExecutionContext executionContext) throws CancelException {
        for (Iterator it = groups.iterator(); it.hasNext();) {
            final FileGroup group = (FileGroup) it.next();
            // A group with files checks only those files; otherwise its whole directory tree is
            // walked.
            final boolean outOfDate = group.hasFiles()
                ? anyOutOfDate(group.getFiles())
                : isOutOfDate(group.getDirectory());
            if (outOfDate) {
                DialogHelper.showWarningDialog(EditWatchStrings.reservedEditName(),
                    EditWatchStrings.outOfDateMessage(), EditWatchStrings.updateFirstMessage(), context);
                // The first out-of-date group ends the check; false keeps the edit commands from
                // running.
                return false;
            }
        }
        return true;
    }

    private static boolean isOutOfDate(CvsDirectory directory) {
        if (anyOutOfDate(directory.getItems())) {
            return true;
        }
        // Subdirectories are searched recursively, depth first, stopping at the first hit.
        for (Iterator it = directory.getChildren().iterator(); it.hasNext();) {
            if (isOutOfDate((CvsDirectory) it.next())) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyOutOfDate(Iterable entries) {
        for (Iterator it = entries.iterator(); it.hasNext();) {
            final UpdateStatus status = ((Entry) it.next()).getRemoteStatus();
            // Files without a remote status, as before a refresh, count as up to date.
            if (status != null && status.isActionable()) {
                return true;
            }
        }
        return false;
    }
}
