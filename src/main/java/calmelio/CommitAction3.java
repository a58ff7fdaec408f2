/*
 * Runs a commit over a fixed collection of files, configured through setters before evaluate is
 * called. evaluate collects the files, honouring the recursion flag, into a
 * RequestResponseHandler. It wraps that handler, the option flags and the message in a
 * CvsUpdateCommand and hands the command to the given EntryFilter through execute. While the
 * command runs, a combined listener sends status updates to the view and progress to the callback.
 * The listener is registered only for the length of that call. describe renders the same options
 * as a command line.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Performs the "commit" command.
 */
public final class CommitAction3 extends CommandHandler {

    /**
     * Constructs the action for committing a single file.
     * @param path File to commit.
     */
    public static CommitAction3 forFile(Path path) {

        return new CommitAction3(Collections.singleton(path));
    }

    /**
     * Constructs the action for committing a list of files.
     * @param files All files to commit.
     */
    public static CommitAction3 forFiles(Collection files) {

        return new CommitAction3(files);
    }

    /**
     * Constructs the action.
     */
    private CommitAction3(Collection files) {
        this.files = files;
    }

    private final Collection files;
    /**
     * Recursion is on by default; only setRecursive(false) turns it off.
     */
    private boolean recursive = true;
    private String message;
    private boolean force;
    private boolean dryRun;
    private String revision;

    //
    // From CvsAction
    //

    @Override
    public boolean evaluate(EntryFilter parent,
                            ViewCallbacks sink,
                            ListenerRegistry3 registry,
                            ProjectContext3 context,
                            ProgressCallback progCb)
        throws CvsException {

        // localVerbatim is true only when the list returned for commit in this context contains
        // -c. The flag is passed on to the command unchanged.
        boolean localVerbatim = parent.listEntries("commit", context).contains("-c");

        RequestResponseHandler response = null;
        try {
            // An IOException while collecting files is rethrown as IoWrapperException, a
            // CvsException, so evaluate only throws its declared type.
            response = FileListBuilder.collectFiles(
                files,
                recursive,
                context);
        } catch (IOException ex) {
            throw new IoWrapperException(ex);
        }

        CvsUpdateCommand command = new CvsUpdateCommand(response,
                                                        files,
                                                        force,
                                                        recursive,
                                                        dryRun,
                                                        revision,
                                                        localVerbatim,
                                                        message);

        // execute receives a ScaledProgress over progCb with bounds 0.1 and 1.0, and splits that
        // callback again at 0.5.
        double entryWeight = 0.1;
        ScaledProgress realProgress =
            new ScaledProgress(progCb, entryWeight, 1.0);

        return execute(command, response, parent, sink, registry, context, realProgress);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String describe() {
        // With the defaults the text is commit followed by the file summary. setRecursive(false)
        // with setForce(true) gives commit -l -f. Force with recursion on gives commit -f -R,
        // because -R is written only after -f.
        StringBuilder sb = new StringBuilder();
        sb.append("commit ");
        if (!recursive) {
            sb.append("-l ");
        }
        if (force) {
            sb.append("-f ");
            if (recursive) {
                sb.append("-R ");
            }
        }
        if (dryRun) {
            sb.append("-n ");
        }
        if (revision != null) {
            sb.append("-r ");
            sb.append(revision);
            sb.append(" ");
        }
        if (message != null) {
            sb.append("-m \"");
            sb.append(TextUtils.trimOrDefault(message));
            sb.append("\" ");
        }
        TextUtils.appendSummary(files, sb);
        return sb.toString();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public void setRecursive(boolean r) {
        recursive = r;
    }

    private boolean execute(FileCommand command,
                            RequestResponseHandler response,
                            EntryFilter parent,
                            ViewCallbacks sink,
                            ListenerRegistry3 registry,
                            ProjectContext3 context,
                            ProgressCallback progCb)
        throws CvsException {

        // Setup listener to treat the data sent back by the command.
        double remoteWeight = 0.5;
        // Entry progress uses the ScaledProgress from 0 to remoteWeight, and file progress uses
        // the one from remoteWeight to 1.0.
        ScaledProgress entryProgress =
             new ScaledProgress(progCb, 0,  remoteWeight);
        ProgressTracker2 tree =
            new ProgressTracker2(entryProgress, response);

        ScaledProgress fileProgress =
             new ScaledProgress(progCb, remoteWeight, 1.0);
        RegistryListener callback = ResourceChangeListener.create(
            fileProgress, response, ": Examining ");

        // Combine our callback and update status.
        RegistryListener special = CompositeListener.combine(
            new DefaultCellWrapper(sink, context.getStatus()), callback);
        // The combined listener is registered before the command runs, and the finally block
        // removes it even when matches throws.
        special.onAdded(registry);
        try {
            // Whatever matches returns becomes the result of evaluate.
            return parent.matches(command,
                                  tree,
                                  context,
                                  getPolicy());
        } finally {
            special.onRemoved(registry);
        }
    }

}
