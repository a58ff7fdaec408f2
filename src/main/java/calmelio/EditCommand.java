/*
 * Wraps a non-empty collection of files into an edit command whose flags are set through the
 * setters before evaluate runs it. evaluate collects the files' request data, maps the step's
 * progress onto the first half of the caller's progress, and keeps a listener registered only
 * while the command runs. describe renders the same settings as a command line.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Builds and runs an "edit" of one or more files: the server is notified that they are being
 * edited, with the watch actions to report to the user meanwhile.
 */
public final class EditCommand extends CommandHandler {

    public static EditCommand forFile(ResourcePath file) {
        return new EditCommand(Collections.singleton(file));
    }

    public static EditCommand forFiles(Collection files) {
        return new EditCommand(files);
    }

    private final Collection files;
    private boolean checkFirst;
    private boolean exclusive;
    private WatchAction options;

    private EditCommand(Collection files) {
        // A null or empty collection fails here, so every command names at least one file.
        Checks.ensure(files != null && files.size() > 0);
        this.files = files;
    }

    @Override
    public boolean evaluate(EntryFilter filter, ViewCallbacks callbacks, ListenerRegistry3 registry,
            ProjectContext3 context, ProgressCallback progress) throws CvsException {
        RequestResponseHandler handler;
        try {
            handler = FileListBuilder.collectFiles(files, true, context);
        } catch (IOException e) {
            // An IOException while collecting the files is rethrown wrapped in IoWrapperException.
            throw new IoWrapperException(e);
        }
        // The arguments 0.0 and 0.5 place this step's progress in the first half of the caller's
        // progress range.
        ProgressTracker2 tracker = new ProgressTracker2(new ScaledProgress(progress, 0.0, 0.5), handler);
        RegistryListener listener = new DefaultCellWrapper(callbacks, context.getStatus());
        listener.onAdded(registry);
        // The listener is added before the command runs and removed in finally, so it leaves the
        // registry even when matches throws.
        try {
            return filter.matches(new CvsExportCommand(handler, checkFirst, exclusive, options), tracker,
                    context, getPolicy());
        } finally {
            listener.onRemoved(registry);
        }
    }

    /**
     * The command line, such as "edit -c -a Edit " followed by the files.
     */
    @Override
    public String describe() {
        StringBuilder builder = new StringBuilder("edit ");
        // With checkFirst and exclusive set and no options, the result is "edit -c -f " followed
        // by the file summary.
        if (checkFirst) {
            builder.append("-c ");
        }
        if (exclusive) {
            builder.append("-f ");
        }
        // Null options leave out the -a flag; otherwise the option's string form follows it.
        if (options != null) {
            builder.append("-a ");
            builder.append(options);
            builder.append(' ');
        }
        TextUtils.appendSummary(files, builder);
        return builder.toString();
    }

    public void setCheckFirst(boolean checkFirst) {
        this.checkFirst = checkFirst;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public void setOptions(WatchAction options) {
        this.options = options;
    }
}
