package calmelio;

import java.io.IOException;

/**
 * Checks out one revision of a repository file into a directory of its own below the command's
 * working directory ("checkout -d directory -r revision -- file"), so two revisions of one file
 * do not collide. Built like CheckoutCommand2's checkout of a folder that is not in the working
 * copy.
 */
final class RevisionSource extends CommandHandler {
    private final RepositoryPath source;
    /**
     * May be null, in which case no -r option is written.
     */
    private final String revision;
    private final String directory;

    RevisionSource(RepositoryPath source, String revision, String directory) {
        Preconditions.checkNotNull(source);
        Preconditions.checkNotNull((Object) directory);
        this.source = source;
        this.revision = revision;
        this.directory = directory;
    }

    @Override
    public boolean evaluate(EntryFilter stack, ViewCallbacks callback, ListenerRegistry3 broker,
            ProjectContext3 ctx, ProgressCallback monitor) throws CvsException {
        // The module is the source resolved against the context; it is the argument written after
        // "--".
        final String module = FileUtils.resolveRelative(ctx, source);
        final RegistryListener sink = new DefaultCellWrapper(callback, ctx.getStatus());
        // The sink is attached only for the duration of the run. The finally detaches it even when
        // matching throws, so it never outlives the command.
        sink.onAdded(broker);
        try {
            final ProjectContext3 context =
                    new RevisionContext(ctx, new RecursiveVisitor(ctx.getProjectView()));
            return stack.matches(new Arguments(module), NullVisitor.getInstance(), context,
                    getPolicy());
        } finally {
            sink.onRemoved(broker);
        }
    }

    @Override
    public String describe() {
        // With directory "tmp" and revision "1.5", the text starts "checkout -d tmp -r 1.5", then
        // a space and the normalized file.
        final StringBuffer out = new StringBuffer("checkout -d ");
        out.append(directory);
        if (revision != null) {
            out.append(" -r ");
            out.append(revision);
        }
        out.append(' ');
        out.append(FileUtils.normalizeEntry(source, true));
        return out.toString();
    }

    /**
     * Writes the checkout arguments: -d with the directory, an optional -r revision, "--" and the
     * file.
     */
    private final class Arguments implements FileCommand {
        private final String module;

        Arguments(String module) {
            this.module = module;
        }

        @Override
        public TextLine2 getCommandKind() {
            return CommandKinds.CHECKOUT;
        }

        @Override
        public void execute(XzHandler out, ProjectContext3 ctx) throws IOException {
            // -d and -r must come before "--", which ends the options so the module is read as a
            // file even if it starts with '-'.
            CommandWriter.writeString("-d", out);
            CommandWriter.writeString(directory, out);
            if (revision != null) {
                CommandWriter.writeStrings("-r", revision, out);
            }
            CommandWriter.writeString("--", out);
            CommandWriter.writeString(module, out);
            CommandWriter.writeFileName(ctx.getFiles(), out);
        }
    }
}
