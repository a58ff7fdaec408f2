/*
 * Runs a CVS rannotate for one repository path at one revision. evaluate resolves the stored path
 * against the given project context and attaches an annotation parser to the listener registry for
 * the length of the request. It then hands a RevisionArgsWriter built from this command to the
 * entry filter. describe renders the matching command line.
 */
package calmelio;

public final class AnnotateCommand2 extends CommandHandler {
    private final RepositoryPath revision;
    final String revisionString;
    private final StreamReaderFactory options;

    public AnnotateCommand2(
            RepositoryPath revision, String revisionString, StreamReaderFactory options) {
        Checks.notNull(revision);
        Checks.notNull((Object) revisionString);
        Checks.notNull(options);
        this.revision = revision;
        this.revisionString = revisionString;
        this.options = options;
    }

    @Override
    public boolean evaluate(
            EntryFilter prefix,
            ViewCallbacks fileFilter,
            ListenerRegistry3 revisionListener,
            ProjectContext3 provider,
            ProgressCallback delegate)
            throws CvsException {
        // The stored path is resolved on each call, so the same command can be evaluated against
        // different project contexts.
        RepositoryPath revision = FileUtils.resolveEntry(this.revision, provider);
        RegistryListener listener = AnnotateParser.create(fileFilter, options, provider.isReadOnly());
        listener.onAdded(revisionListener);
        try {
            return prefix.matches(new RevisionArgsWriter(this, revision), NullVisitor.getInstance(), provider,
                    getPolicy());
        } finally {
            // Removing the parser in finally detaches it even when matches throws, so it does not
            // see output from later commands.
            listener.onRemoved(revisionListener);
        }
    }

    @Override
    public String describe() {
        // Example: revisionString 1.4 and a path whose toString is mod/a.c give "rannotate -r 1.4
        // mod/a.c".
        StringBuilder buffer = new StringBuilder("rannotate -r ");
        buffer.append(revisionString);
        buffer.append(' ').append(revision);
        return buffer.toString();
    }
}
