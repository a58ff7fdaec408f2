/*
 * Runs an update over a fixed collection of files, configured through setters before evaluate is
 * called. evaluate collects the files into a RequestResponseHandler and, when pruning is on,
 * registers a RecursiveAddTask. It then passes an ArgsCommand with the option flags to the
 * EntryFilter while a combined listener reports view status and progress. The finally block
 * unregisters the listeners, runs the registered task, and wraps its IOException. describe renders
 * the options as a command line.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Performs the "update" command.
 */
public final class UpdateAction4 extends CommandHandler {

    /**
     * Constructs the action for updating a single file.
     * @param path File to update.
     */
    public static UpdateAction4 forFile(Path path, boolean expandFolders) {

        return new UpdateAction4(Collections.singleton(path), expandFolders);
    }

    /**
     * Constructs the action for updating a list of files.
     * @param files All files to update.
     */
    public static UpdateAction4 forFiles(Collection files, boolean expandFolders) {

        return new UpdateAction4(files, expandFolders);
    }

    /** 
     * Constructs the action
     */
    private UpdateAction4(Collection files, boolean expandFolders) {
        this.files = files;
        this.expandFolders = expandFolders;
        // The constructor flags the inherited registry with setUpdatesFiles(true) for every
        // instance.
        getRegistry().setUpdatesFiles(true);
    }

    private final Collection files;
    private final boolean expandFolders;
    /**
     * Recursion is off by default, so only the listed files are collected unless
     * setRecursive(true) is called.
     */
    private boolean recursive;
    private boolean createDirs;
    private boolean overrideLocal;
    private boolean pruneEmptyDirs;

    //
    // From CvsAction
    //

    @Override
    public boolean evaluate(EntryFilter entryFilter,
                            ViewCallbacks sink,
                            ListenerRegistry3 registry,
                            ProjectContext3 context,
                            ProgressCallback progCb)
        throws CvsException
    {

        RequestResponseHandler arguments = null;
        try {
            // Collect the files to process.
            arguments = FileListBuilder.collectFiles(files,
                    recursive,
                    context);
        } catch (IOException ex) {
            throw new IoWrapperException(ex);
        }

        // Listen to the command while it runs to prune empty
        // directories afterwards.
        RecursiveAddTask addDirs = null;
        // The task is registered before the command starts and runs only after the command ends.
        if (pruneEmptyDirs) {
            addDirs = new RecursiveAddTask(context);
            addDirs.onAdded(registry);
        }

        // Entry progress covers the lower half of the callback and file progress the upper half.
        ProgressCallback entryProgCb = new ScaledProgress(progCb, 0, 0.5);

        ProgressTracker2 entryFlow = new ProgressTracker2(entryProgCb, arguments);

        ProgressCallback fileProgCb = new ScaledProgress(progCb, 0.5, 1.0);
        RegistryListener callback =
            EventForwarder2.create(fileProgCb, arguments);

        // Combine our callback and update status.
        RegistryListener special = CompositeListener.combine(
            new ViewStatusListener(sink, context.getStatus()), callback);
        special.onAdded(registry);
        try {
            // The ArgsCommand takes the setting of the current policy together with expandFolders.
            entryFilter.matches(
                new ArgsCommand(arguments,
                                files,
                                createDirs,
                                overrideLocal,
                                getPolicy().getSetting(),
                                expandFolders),
                                entryFlow,
                                context,
                                getPolicy());
            // The result of matches is not used, so evaluate returns true whenever no exception
            // escapes.
            return true;
        } finally {
            special.onRemoved(registry);

            // The combined listener is removed first, then the task is unregistered and run.
            if (addDirs != null) {
                addDirs.onRemoved(registry);
                try {
                    addDirs.runAll();
                } catch (IOException e) {
                    // An exception thrown from this finally block replaces any exception already
                    // leaving the try block.
                    throw new IoWrapperException(e);
                }

            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String describe() {
        // With overrideLocal and createDirs set and recursion off, the text is update -C -l -d
        // followed by the file summary. expandFolders does not appear in the text.
        StringBuilder sb = new StringBuilder();
        sb.append("update ");
        if (overrideLocal) {
            sb.append("-C ");
        }
        if (!recursive) {
            sb.append("-l ");
        }
        if (createDirs) {
            sb.append("-d ");
        }
        if (pruneEmptyDirs) {
            sb.append("-P ");
        }
        TextUtils.appendSummary(files, sb);
        return sb.toString();
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public void setCreateDirs(boolean createDirs) {
        this.createDirs = createDirs;
    }

    public void setOverrideLocal(boolean overrideLocal) {
        this.overrideLocal = overrideLocal;
    }

    public void setPruneEmptyDirs(boolean pruneEmptyDirs) {
        this.pruneEmptyDirs = pruneEmptyDirs;
    }

}
