package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * CVS remove command for a non-empty collection of files, with force and recursive flags. evaluate
 * lists the files non-recursively, maps their progress onto the first half of the range, and runs
 * the removal through the filter while a status listener is registered.
 */
public final class RemoveCommand extends CommandHandler {
    private final Collection files;
    private boolean force;
    private boolean recursive;

    public RemoveCommand(Collection files) {
        Preconditions.checkTrue(files != null && files.size() > 0);
        this.files = files;
    }

    @Override
    public boolean evaluate(EntryFilter filter, ViewCallbacks callbacks,
            ListenerRegistry3 listeners, ProjectContext3 context,
            ProgressCallback progress) throws CvsException {
        RequestResponseHandler entries;
        try {
            entries = FileListBuilder.collectFilesNonRecursive(files, context);
        } catch (IOException ex) {
            // Listing failures are rethrown wrapped, so they leave through evaluate's declared
            // exception types.
            throw new IoWrapperException(ex);
        }
        ProgressTracker2 tracker = new ProgressTracker2(new ScaledProgress(
                progress, 0.0D, 0.5D), entries);
        RegistryListener listener = new FilteringHandler(callbacks, context.getStatus());
        listener.onAdded(listeners);
        try {
            return filter.matches(new RemoveCommand2(entries, files, force,
                    recursive), tracker, context, getPolicy());
        } finally {
            // The finally unregisters the listener even when matching throws.
            listener.onRemoved(listeners);
        }
    }

    @Override
    public String describe() {
        StringBuilder builder = new StringBuilder("remove ");
        // Only force shows in the summary; the recursive flag is not written.
        if (force) {
            builder.append("-f ");
        }
        TextUtils.appendSummary(files, builder);
        return builder.toString();
    }

    public void setForce(boolean flag) {
        force = flag;
    }

    public void setRecursive(boolean flag) {
        recursive = flag;
    }
}
