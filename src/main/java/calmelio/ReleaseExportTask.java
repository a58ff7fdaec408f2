/*
 * Runs a release on the source directory in four stages and returns false as soon as one of them
 * fails. The stages are a verification pass, an unedit in release mode, a step that sends this
 * command through the filter, and a local follow-up in prepare. Progress is split into 0 to 0.7,
 * 0.7 to 0.9 and 0.9 to 1.0, and runStep reports no progress. IO errors from collecting the
 * directory or from prepare are wrapped in IoWrapperException.
 */
package calmelio;

import java.io.IOException;

public class ReleaseExportTask extends CommandHandler {
    final Path source;

    public ReleaseExportTask(final Path source) {
        Checks.checkNotNull(source);
        this.source = source;
    }

    @Override
    public boolean evaluate(
        final EntryFilter filter, final ViewCallbacks viewCallbacks,
        final ListenerRegistry3 listeners, final ProjectContext3 info,
        final ProgressCallback progress) throws CvsException {
        final RequestResponseHandler handler;
        try {
            // The collected handler is shared by every later stage, so they all work on the same
            // file list.
            handler = FileListBuilder.collectDirectory(source, true, info);
        } catch(IOException ioe) {
            // IO failures while collecting the directory surface as IoWrapperException.
            throw new IoWrapperException(ioe);
        }
        if(!runVerification(handler, info, new ScaledProgress(progress, 0.0, 0.7), listeners, filter)) return false;
        if(!UneditCommand.runUnedit(handler, UneditMode.RELEASE, info, new ScaledProgress(progress, 0.7, 0.9), filter, this)) return false;
        if(!runStep(filter, info, getPolicy())) return false;
        // prepare runs only after every earlier stage has succeeded.
        prepare(handler, info, new ScaledProgress(progress, 0.9, 1.0));
        return true;
    }

    @Override
    public String describe() {
        return "release";
    }

    private boolean runVerification(
        final RequestResponseHandler handler, final ProjectContext3 info,
        final ProgressCallback progress, final ListenerRegistry3 listeners,
        final EntryFilter filter) throws CvsException {
        // Within its slice, tracking takes the first 80 percent and the forwarded events take the
        // rest.
        final ProgressTracker2 tracker = new ProgressTracker2(new ScaledProgress(progress, 0.0, 0.8), handler);
        final RegistryListener forwarder = EventForwarder2.create(new ScaledProgress(progress, 0.8, 1.0), handler);
        final FlagSet flags = new FlagSet(getPolicy());
        flags.setFourth(true);
        flags.setSecond(true);
        final StatusCodeFilter statusFilter = new StatusCodeFilter();
        final RegistryListener listener = CompositeListener.combine(statusFilter, forwarder);
        // The listeners are removed in finally so they never stay registered after an exception or
        // an early false.
        listener.onAdded(listeners);
        try {
            if(!filter.matches(new DashStrippingCommand(source, handler), tracker, info, flags)) {
                return false;
            }
        } finally {
            listener.onRemoved(listeners);
        }
        // Even when the filter accepts the command, verification fails if the status filter
        // recorded a match while it was listening.
        return !statusFilter.isFound();
    }

    private boolean runStep(final EntryFilter filter, final ProjectContext3 info, final StateFlags flags) throws CvsException {
        return filter.matches(new ContentWriter2(this), NullVisitor.getInstance(), info, flags);
    }

    private void prepare(
        final RequestResponseHandler handler, final ProjectContext3 info,
        final ProgressCallback progress) throws IoWrapperException {
        final SyncHandler syncHandler = info.getProjectView();
        final RevisionStore store = info.getDiff();
        final RecursiveAddTask task = new RecursiveAddTask(info);
        try {
            // Handler syncing gets the first half of this stage's progress slice. The add task is
            // then run and executed.
            ErrorCollectingListener.runWithHandler(handler, syncHandler, new ScaledProgress(progress, 0.0, 0.5));
            ExceptionCapturingHandler.runAndRethrow(handler, task, store);
            task.runAll();
        } catch(IOException ioe) {
            throw new IoWrapperException(ioe);
        }
    }
}
