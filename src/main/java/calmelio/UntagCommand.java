package calmelio;

import java.util.Collection;

/**
 * CVS command that deletes a tag from the given files, reporting progress while a filter runs the
 * TagDiffArgumentWriter over them. The constructor passes each argument to Checks.notNull before
 * storing it.
 */
public final class UntagCommand extends CommandHandler {

    private final Path location;
    final String tagName;
    final boolean useBranch;
    private final Collection files;

    public static UntagCommand create(Path location,
                                    String name, boolean moveTag,
                                    Collection modfules) {
        return new UntagCommand(location, name, moveTag, modfules);
    }

    private UntagCommand(Path location, String name, boolean moveTag,
                       Collection files) {
        Checks.notNull(location);
        Checks.notNull(name);
        Checks.notNull(files);
        this.location = location;
        this.tagName = name;
        this.useBranch = moveTag;
        this.files = files;
    }

    @Override
    public boolean evaluate(
            EntryFilter filter, ViewCallbacks handler,
            ListenerRegistry3 listeners, ProjectContext3 context,
            ProgressCallback callback) throws CvsException {
        Path path = FileUtils.resolveLocal(location, context);
        // Progress goes through a ScaledProgress around the caller's callback; the listener is
        // registered before matching and removed in finally, so it is removed even when matching
        // throws.
        RegistryListener listener = createProgress(
            path, new ScaledProgress(callback, 0.1, 1));
        listener.onAdded(listeners);
        try {
            // The result of filter.matches is returned as the command's result.
            return filter.matches(
                new TagDiffArgumentWriter(this, path),
                NullVisitor.getInstance(), context, getPolicy());
        } finally {
            listener.onRemoved(listeners);
        }
    }

    @Override
    public String describe() {
        StringBuilder result = new StringBuilder("rtag ");
        result.append("-d ");
        // -B is added only when useBranch is set; with tagName REL and useBranch true, the text is
        // "rtag -d -B REL".
        if(useBranch) {
            result.append("-B ");
        }
        result.append(tagName);
        return result.toString();
    }

    private RegistryListener createProgress(Path location,
                                         ProgressCallback delegate) {
        String text = ": Untagging ";
        return ResourceChangeListener.create(text, location, files, delegate);
    }
}
