package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Builds a recursive "log" request for working-copy files; each file's log is parsed and passed on
 * as a RepositoryFile to the command's value listeners.
 */
public final class FileLogSource extends CommandHandler {
    /**
     * One shared instance; it is the command kind that Arguments reports.
     */
    private static final TextLine2 LOG = new TextLine2("log") {
    };

    private final Collection files;
    /**
     * Defaults to true; when false, describe writes "-l" before the file summary.
     */
    private boolean recursive = true;

    public static FileLogSource of(Path file) {
        return new FileLogSource(Collections.singleton(file));
    }

    public static FileLogSource of(Collection files) {
        return new FileLogSource(files);
    }

    private FileLogSource(Collection files) {
        this.files = files;
    }

    @Override
    public boolean evaluate(EntryFilter filter, ViewCallbacks callbacks, ListenerRegistry3 registry,
            ProjectContext3 context, ProgressCallback progress) throws CvsException {
        RequestResponseHandler fileList;
        try {
            // evaluate declares only CvsException, so an IOException from collecting the files is
            // wrapped.
            fileList = FileListBuilder.collectFiles(this.files, this.recursive, context);
        } catch (IOException e) {
            throw new IoWrapperException(e);
        }
        // Collecting the files fills the first half of the progress range, the logged directories
        // the second, as for the status command.
        ProgressTracker2 tracker = new ProgressTracker2(new ScaledProgress(progress, 0.0, 0.5), fileList);
        RegistryListener listener = CompositeListener.combine(new CvsLogParser(callbacks),
                ResourceChangeListener.create(new ScaledProgress(progress, 0.5, 1.0), fileList, ": Logging "));
        // Registered only for this request and removed in the finally block, so the parser gets no
        // events from other commands, even after a failure.
        listener.onAdded(registry);
        try {
            return filter.matches(new Arguments(fileList), tracker, context, getPolicy());
        } finally {
            listener.onRemoved(registry);
        }
    }

    @Override
    public String describe() {
        StringBuilder buffer = new StringBuilder("log ");
        if (!this.recursive) {
            buffer.append("-l ");
        }
        TextUtils.appendSummary(this.files, buffer);
        return buffer.toString();
    }

    /**
     * Writes the arguments of the log request: "--", the entries of the files, then the file names.
     */
    private final class Arguments extends AbstractOption implements FileCommand {
        private final RequestResponseHandler fileList;

        Arguments(RequestResponseHandler fileList) {
            this.fileList = fileList;
        }

        @Override
        public TextLine2 getCommandKind() {
            return LOG;
        }

        @Override
        public void execute(XzHandler out, ProjectContext3 context) throws IOException {
            // "--" ends the options, so a file name beginning with '-' is taken as a file.
            CommandWriter.writeString("--", out);
            executeAndUpdate(fileList, AcceptAllFilter2.INSTANCE, context, out);
            // The names written are the files as given, not the collected list.
            CommandWriter.writeCollection(files, out);
        }
    }
}
