/*
 * Runs an rlog request for one repository path while a CvsLogParser built on the given view
 * callbacks listens on the frame.
 */
package calmelio;

public final class RlogCommand2 extends CommandHandler {
    private final RepositoryPath source;

    public RlogCommand2(RepositoryPath loc) {
        Preconditions.checkNotNull(loc);
        this.source = loc;
    }

    @Override
    public boolean evaluate(EntryFilter env, ViewCallbacks handler, ListenerRegistry3 frame,
            ProjectContext3 tblctx, ProgressCallback monitor) throws CvsException {
        // The stored path is resolved against the context anew on each run.
        RepositoryPath file = FileUtils.resolveEntry(this.source, tblctx);
        RegistryListener listener = new CvsLogParser(handler);
        listener.onAdded(frame);
        try {
            return env.matches(new RlogRequest(this, file), NullVisitor.getInstance(), tblctx, this.getPolicy());
        } finally {
            listener.onRemoved(frame);
        }
    }

    @Override
    public String describe() {
        StringBuilder result = new StringBuilder("rlog ");
        // Example result: "rlog " followed by the normalised path of the source.
        result.append(FileUtils.normalizePath(this.source.getPath(), false));
        return result.toString();
    }
}
