/*
 * Builds an "admin -u" command for one path or for a collection of paths. evaluate first collects
 * the files under the targets, recursively by default, and wraps an IOException from that step in
 * IoWrapperException. It then hands a TaggedUpdateCommand to the filter and reports progress only
 * in the first half of the caller's range. describe gives the command text followed by a summary
 * of the targets.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class AdminUnlockCommand extends CommandHandler {
    private final Collection targets;

    /**
     * Collections.singleton gives an immutable one-element set, so the targets of this command
     * cannot be changed through it later.
     */
    public static AdminUnlockCommand ofItem(Path item) {
        return new AdminUnlockCommand(Collections.singleton(item));
    }

    public static AdminUnlockCommand ofItems(Collection items) {
        return new AdminUnlockCommand(items);
    }

    private boolean recursive = true;

    private AdminUnlockCommand(Collection targets) {
        this.targets = targets;
    }

    @Override
    public boolean evaluate(EntryFilter filter, ViewCallbacks callbacks, ListenerRegistry3 registry, ProjectContext3 context, ProgressCallback progress) throws CvsException {
        RequestResponseHandler handler;
        try {
            handler = FileListBuilder.collectFiles(this.targets, this.recursive, context);
        } catch (IOException e) {
            throw new IoWrapperException(e);
        }

        ProgressTracker2 tracker = new ProgressTracker2(new ScaledProgress(progress, 0.0D, 0.5D), handler);
        return filter.matches(new TaggedUpdateCommand(handler, this.targets), tracker, context, this.getPolicy());
    }

    @Override
    public String describe() {
        StringBuilder builder = new StringBuilder("admin ");
        builder.append("-u ");
        TextUtils.appendSummary(this.targets, builder);
        return builder.toString();
    }
}
