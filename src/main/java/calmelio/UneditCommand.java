package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Command that unedits a collection of files, recursively unless setRecursive(false) is called
 * before evaluation.
 */
public final class UneditCommand extends CommandHandler {
    /**
     * Runs the unedit for the given resources.
     * @param resources what to unedit
     * @param callback passed to the update handler
     * @param context the project context
     * @param progress progress reporter
     * @param filter runs the update handler
     * @param cmd the command currently run
     * @return whether the operation was successful
     * @throws CvsException
     */
    public static boolean runUnedit(RequestResponseHandler resources, UneditMode callback,
                                    ProjectContext3 context, ProgressCallback progress,
                                    EntryFilter filter, CommandHandler cmd)
            throws CvsException {
        // The update handler reports over the first 80% of the progress range (0.0 to 0.8).
        ProgressTracker2 handlerProgress = new ProgressTracker2(new ScaledProgress(progress, 0.0, 0.8), resources);
        MarkUpdatedCommand updateHandler = new MarkUpdatedCommand(resources, callback);

        return filter.matches(updateHandler, handlerProgress, context, cmd.getPolicy());
    }

    /**
     * Creates an unedit command for a single path.
     *
     * @param path what to unedit
     * @return the command to be executed
     */
    public static UneditCommand ofSingle(Path path) {
        // Collections.singleton gives an immutable collection with one element.
        return new UneditCommand(Collections.singleton(path));
    }

    /**
     * Creates an unedit command for the given collection.
     *
     * @param files what to unedit
     * @return the command to be executed
     */
    public static UneditCommand ofCollection(Collection files) {
        return new UneditCommand(files);
    }

    private final Collection files;
    private boolean recursive = true;
    
    private UneditMode callback;

    /** Creates a new unedit command for the given collection. */
    private UneditCommand(Collection files) {
        this.files = files;
        setRecursive(true);
    }

    @Override
    public boolean evaluate(EntryFilter filter, ViewCallbacks callbacks,
                            ListenerRegistry3 context, ProjectContext3 operation,
                            ProgressCallback progress) throws CvsException {
        RequestResponseHandler resources;

        try {
            // The file list is built at evaluate time, so the recursive flag set before evaluation
            // decides whether subdirectories are included.
            resources = FileListBuilder.collectFiles(files, recursive, operation);
        } catch (IOException ex) {
            // Wrapped so that the I/O failure surfaces through the command's own exception type.
            throw new IoWrapperException(ex);
        }

        return runUnedit(resources, callback, operation, progress, filter, this);
    }

    /**
     * Returns a textual description of the command.
     * @return "unedit [-l] ..."; the "-l" is added if the <code>recursive</code>
     *         flag is not set.
     */
    @Override
    public String describe() {
        // Example: a non-recursive command describes itself as "unedit -l " followed by the file
        // summary.
        StringBuilder description = new StringBuilder("unedit ");

        if (!recursive) {
            description.append("-l ");
        }

        TextUtils.appendSummary(files, description);

        return description.toString();
    }

    /**
     * Sets the recursive flag of the command; {@code false} adds the "-l" option.
     * @param recursive <code>true</code> for a recursive (i.e. default) unedit,
     *        <code>false</code> otherwise.
     */
    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }
}
