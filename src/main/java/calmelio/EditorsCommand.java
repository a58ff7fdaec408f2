/*
 * Builds an "editors" command over a set of entries and runs it through an entry filter. evaluate
 * collects the files into a request handler, tracks progress over the first half of the given
 * progress range, and keeps a log line parser registered on the listener registry only while the
 * filter runs; describe renders the command line for display.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class EditorsCommand extends CommandHandler {

    public static CommandHandler forRevision(Path entry) {
        // A single entry is wrapped in an immutable one-element set.
        return new EditorsCommand(Collections.singleton(entry));
    }

    public static CommandHandler forRevisions(Collection entries) {
        return new EditorsCommand(entries);
    }

    // -------------------------------------------------------
    // instance data
    // -------------------------------------------------------

    private final Collection files;
    private boolean recursive = true;

    // -------------------------------------------------------

    private EditorsCommand(Collection files) {
        this.files = files;
    }

    @Override
    public boolean evaluate(EntryFilter filter, ViewCallbacks callback, ListenerRegistry3 registry,
                            ProjectContext3 meta, ProgressCallback progress) throws CvsException {
        // build file list
        RequestResponseHandler fileListBuilder;
        try {
            // Collecting files can fail with an I/O error, which is rethrown as an IoWrapperException.
            fileListBuilder = FileListBuilder.collectFiles(this.files, this.recursive, meta);
        }
        catch (IOException exc) {
            throw new IoWrapperException(exc);
        }

        // add a progress tracker
        ProgressTracker2 tracker = new ProgressTracker2(new ScaledProgress(progress, 0.0, 0.5), fileListBuilder);

        // add a listener
        RegistryListener listener = new LogLineParser(callback, meta.getStatus(), fileListBuilder);
        // The parser is registered before the filter runs and removed in the finally block, so it
        // is detached even when matches throws.
        listener.onAdded(registry);
        try {
            // call entry filter with pipeline
            return filter.matches(new SectionWriter(fileListBuilder, this.files), tracker, meta, getPolicy());
        }
        finally {
            listener.onRemoved(registry);
        }
    }

    @Override
    public String describe() {
        // For example a recursive command yields "editors " followed by the summary TextUtils
        // appends for the files.
        StringBuilder buffer = new StringBuilder("editors ");

        if (!this.recursive) {
            buffer.append("-l ");
        }

        TextUtils.appendSummary(this.files, buffer);
        return buffer.toString();
    }
}
