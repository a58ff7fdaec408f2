/*
 * Command that applies a keyword mode to a non-empty collection of files. It first collects the
 * files non-recursively into a request tree, then hands a CvsKeywordCommand, with progress
 * tracking, to the filter. It describes itself as an "admin -k" command line.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

public final class RcsAdminCommand extends CommandHandler {
    private final Collection files;
    private final KeywordMode2 option;

    public RcsAdminCommand(Collection files, KeywordMode2 option) {
        // Rejects a null or empty collection when the command is built.
        Preconditions.checkTrue(files != null && files.size() > 0);
        Preconditions.checkNotNull(option);

        this.files = files;
        this.option = option;
    }

    public boolean evaluate(EntryFilter filter, ViewCallbacks callbacks, ListenerRegistry3 registry, ProjectContext3 context, ProgressCallback callback) throws CvsException {
        final RequestResponseHandler tree;
        try {
            tree = FileListBuilder.collectFilesNonRecursive(files, context);
        } catch (IOException e1) {
            throw new IoWrapperException(e1);
        }

        // Progress passes through a ScaledProgress with bounds 0 and 0.5 around the caller's
        // callback.
        final ProgressTracker2 progress = new ProgressTracker2(new ScaledProgress(callback, 0, 0.5), tree);
        return filter.matches(new CvsKeywordCommand(tree, files, option), progress, context, getPolicy());
    }

    public String describe() {
        StringBuilder builder = new StringBuilder();

        builder.append("admin -k");
        // The option's string form follows "-k" with no space, then a space and the file summary
        // that TextUtils appends.
        builder.append(option);
        builder.append(" ");
        TextUtils.appendSummary(files, builder);

        return builder.toString();
    }
}
