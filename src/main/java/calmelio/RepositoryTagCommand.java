/*
 * Command that tags files in a repository path, either plainly with an optional tag to delete or
 * in branch mode, built through the two static factories. evaluate resolves the path against the
 * project, attaches a progress listener for the files, runs the filter with a DiffArgumentWriter
 * for this command and then detaches the listener; describe renders a short rtag-style summary.
 */
package calmelio;

import java.util.Collection;

public final class RepositoryTagCommand extends CommandHandler {

    public static CommandHandler newTag(Path entry, String tagName, String branchName,
            String deleteTag, Collection files) {

        return new RepositoryTagCommand(entry, tagName, false, branchName, deleteTag, files);
    }

    public static CommandHandler newBranchTag(Path entry, String tagName,
            String branchName, Collection files) {

        return new RepositoryTagCommand(entry, tagName, true, branchName, null, files);
    }

    private RepositoryTagCommand(Path entry, String tagName, boolean branchMode,
            String branchName, String deleteTag, Collection files) {

        // Repository, tag name and files must not be null; branch name and delete tag may be.
        Checks.notNull(entry);
        Checks.notNull((Object) tagName);
        Checks.notNull(files);

        this.repository = entry;
        this.tagName = tagName;
        this.branchMode = branchMode;
        this.branchName = branchName;
        this.deleteTag = deleteTag;
        this.files = files;
    }

    private final Path repository;
    final String tagName;
    final boolean branchMode;
    final String branchName;
    final String deleteTag;
    private final Collection files;

    public boolean evaluate(EntryFilter filter, ViewCallbacks callbacks,
            ListenerRegistry3 listenerRegistry, ProjectContext3 info, ProgressCallback progress)
            throws CvsException {

        final Path entry = FileUtils.resolveLocal(this.repository, info);
        // Progress for the files is reported through a ScaledProgress over the caller's callback
        // with bounds 0.1 and 1.0.
        final RegistryListener messages = createProgress(entry, //
                new ScaledProgress(progress, 0.1, 1.0));
        messages.onAdded(listenerRegistry);
        try {
            return filter.matches(//
                    new DiffArgumentWriter(this, entry), //
                    NullVisitor.getInstance(), info, getPolicy());
        } finally {
            // Removal sits in finally, so the listener does not stay registered when matches
            // throws.
            messages.onRemoved(listenerRegistry);
        }
    }

    public String describe() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append("rtag ");
        // E.g. branch b1, no delete tag and tag t give rtag -r b1 t; branchMode itself is not
        // shown.
        if (this.branchName != null) {
            buffer.append("-r ");
            buffer.append(this.branchName);
            buffer.append(" ");
        }
        if (this.deleteTag != null) {
            buffer.append("-D ");
            buffer.append(this.deleteTag);
            buffer.append(" ");
        }
        buffer.append(this.tagName);
        return buffer.toString();
    }

    private RegistryListener createProgress(Path entry, ProgressCallback progress) {
        return ResourceChangeListener.create(": Tagging ", entry, this.files, progress);
    }

}
