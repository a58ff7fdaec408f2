package calmelio;

/**
 * The command responsible for performing a checkout operation.
 */
public final class CheckoutCommand2 extends CommandHandler {
    final RepositoryPath source;
    /**
     * May be null, in which case no -r option is written.
     */
    final String tag;

    public CheckoutCommand2(RepositoryPath source, String tag) {
        Preconditions.checkNotNull(source);
        this.source = source;
        this.tag = tag;
    }

    @Override
    public boolean evaluate(EntryFilter stack, ViewCallbacks callback, ListenerRegistry3 broker, 
            ProjectContext3 ctx, ProgressCallback monitor) throws CvsException {
        // Resolved before the listener is registered, and only used by the checkout branch.
        final String name = FileUtils.resolveRelative(ctx, source);
        final RegistryListener sink = new DefaultCellWrapper(callback, ctx.getStatus());
        // The listener is registered only while evaluate runs. The finally block removes it even
        // when matching throws.
        sink.onAdded(broker);
        try {
            if (ctx.getLog().isDirectory(source.getParent())) {
                // folder already in the working copy: run the file command on it
                return stack.matches(new CvsFileCommand(source, tag), NullVisitor.getInstance(), 
                        ctx, getPolicy());
            } else {
                // otherwise run the checkout arguments in a wrapped context
                return stack.matches(new CvsArgumentsWriter(this, name), NullVisitor.getInstance(), 
                        wrapContext(ctx), getPolicy());
            }
        } finally {
            sink.onRemoved(broker);
        }
    }

    @Override
    public String describe() {
        // Example: with tag "T" this reads "checkout -r T" directly followed by the formatted
        // path.
        final StringBuffer out = new StringBuffer("checkout ");
        if (tag != null) {
            out.append("-r ");
            out.append(tag);
        }
        out.append(FileUtils.normalizeEntry(source, true));
        return out.toString();
    }

    /**
     * Wraps the context together with a view of its project.
     */
    private ProjectContext3 wrapContext(ProjectContext3 ctx) {
        final RecursiveVisitor view = new RecursiveVisitor(ctx.getProjectView());
        return new RevisionContext(ctx, view);
    }
}
