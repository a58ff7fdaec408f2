/*
 * Builds and runs an annotate request for a set of repository paths, optionally narrowed by a
 * revision and a date that are set beforehand. evaluate collects the files without recursing,
 * keeps an annotate parser registered as a listener while the request runs, and hands the
 * collected entries and options to the filter. describe renders the same options as a command line
 * string.
 */
package calmelio;

import java.io.IOException;

/**
 * Annotate command.
 */
public final class AnnotateCommand extends CommandHandler
{
    private final RepositoryPath files;
    private final StreamReaderFactory readerFactory;
    private String date;
    private String revision;


    /**
     * Constructor.
     *
     * @param paths         The file entries.
     * @param streamReaders The stream readers.
     */
    public AnnotateCommand(RepositoryPath paths, StreamReaderFactory streamReaders)
    {
        Preconditions.checkNotNull(paths);
        Preconditions.checkNotNull(streamReaders);

        this.files = paths;
        this.readerFactory = streamReaders;
    }


    /**
     * {@inheritDoc}
     */
    public boolean evaluate(EntryFilter filter, ViewCallbacks callbacks,
        ListenerRegistry3 registry, ProjectContext3 projectContext, ProgressCallback progressCallback)
        throws CvsException
    {
        RequestResponseHandler entries;
        try {
            // Only the given paths are collected, without descending into subdirectories, and an
            // IOException is rewrapped as an EntryException.
            entries = FileListBuilder.collectFileNonRecursive(files, projectContext);
        } catch (IOException e) {
            throw new EntryException(e);
        }

        // The progress callback is scaled to the range 0.0 to 0.5, so this stage fills at most the
        // first half of the overall progress.
        final ProgressTracker2 filteringStatus = new ProgressTracker2(
                new ScaledProgress(progressCallback, 0.0, 0.5), entries);
        final RegistryListener listener = AnnotateParser.create(
                callbacks, readerFactory, projectContext.isReadOnly());
        // The listener is removed in the finally block, so it stays registered only while the
        // filter runs, even when matches throws.
        listener.onAdded(registry);
        try {
            // date and revision are read at this point, so setDate and setRevision take effect
            // only if they are called before evaluate.
            final FileCommand args = new CommandArgsWriter2(
                    entries, date, revision, files);
            return filter.matches(args, filteringStatus,
                    projectContext, getPolicy());
        } finally {
            listener.onRemoved(registry);
        }
    }


    /**
     * {@inheritDoc}
     */
    public String describe()
    {
        // Revision comes before date. Example: revision "1.2" and no date give "annotate -r 1.2 "
        // followed by the normalized paths.
        final StringBuilder b = new StringBuilder("annotate ");
        if (revision != null) {
            b.append("-r ");
            b.append(revision);
            b.append(" ");
        }
        if (date != null) {
            b.append("-D ");
            b.append(date);
            b.append(" ");
        }
        b.append(FileUtils.normalizeEntry(files, true));
        return b.toString();
    }


    /**
     * Sets the date.
     *
     * @param date Optional date, may be null.
     */
    public void setDate(String date)
    {
        this.date = date;
    }


    /**
     * Sets the revision.
     *
     * @param revision Optional revision, may be null.
     */
    public void setRevision(String revision)
    {
        this.revision = revision;
    }
}
