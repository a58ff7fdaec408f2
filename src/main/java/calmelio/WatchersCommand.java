/*
 * A watchers command over one or more paths, recursive by default. evaluate collects the files
 * under the targets, wraps them in a write command and passes that to the filter, with progress
 * reported over the first half of the callback's range. describe renders the command line.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class WatchersCommand extends CommandHandler {
    private final Collection targets;
    /**
     * Set to true in the constructor; when it is false, describe adds -l.
     */
    private boolean recursive;

    public static WatchersCommand of(Path path) {
        // Wraps the single path in an immutable singleton collection.
        return new WatchersCommand(Collections.singleton(path));
    }

    public static WatchersCommand of(Collection paths) {
        return new WatchersCommand(paths);
    }

    private WatchersCommand(Collection paths) {
        this.recursive = true;
        this.targets = paths;
    }

    @Override
    public boolean evaluate(EntryFilter filterable, ViewCallbacks cb, ListenerRegistry3 l, ProjectContext3 ctx,
            ProgressCallback pcb) throws CvsException {
        RequestResponseHandler files;
        try {
            files = FileListBuilder.collectFiles(this.targets, this.recursive, ctx);
        } catch (IOException e) {
            throw new IoWrapperException(e);
        }
        // This stage reports progress only over the 0.0 to 0.5 part of the callback's range.
        ProgressTracker2 pi = new ProgressTracker2(new ScaledProgress(pcb, 0.0d, 0.5d), files);
        return filterable.matches(new CvsWriteCommand(files, this.targets), pi, ctx, getPolicy());
    }

    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("watchers ");
        if (!this.recursive) {
            sb.append("-l ");
        }
        TextUtils.appendSummary(this.targets, sb);
        return sb.toString();
    }
}
