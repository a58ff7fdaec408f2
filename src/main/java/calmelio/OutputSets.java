package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs an entry filter while collecting matched and visited nodes into two sets that callers read
 * afterwards.
 */
public final class OutputSets extends CommandHandler {

    /**
     * Both sets are cleared at the start of each evaluate and returned directly by getMatches and
     * getVisited.
     */
    final Set matchedNodes;
    final Set visitedNodes;
    final Path filter;

    public OutputSets() {
        this(Path.ROOT);
    }

    /**
     * The filter path must be non-null; the no-argument constructor uses Path.ROOT.
     */
    public OutputSets(Path filter) {
        this.matchedNodes = new HashSet();
        this.visitedNodes = new HashSet();
        Checks.checkNotNull(filter);
        this.filter = filter;
        this.getRegistry().setFourth(true);
    }

    /**
     * Tries the direct search first and keeps its result when it returned true or collected any
     * node. A false result with both sets empty, or an UnsupportedRequestException, falls through
     * to the reverse search.
     */
    public boolean evaluate(EntryFilter filter, ViewCallbacks callbacks, ListenerRegistry3 log, ProjectContext3 context, ProgressCallback progress) throws CvsException {
        this.matchedNodes.clear();
        this.visitedNodes.clear();

        try {
            boolean directOk = this.searchDirect(log, filter, context);
            if(directOk || this.matchedNodes.size() > 0 || this.visitedNodes.size() > 0) {
                return directOk;
            }
        } catch (UnsupportedRequestException ignored) {
            // fall back to the reverse search below
        }

        return this.searchReverse(filter, log, context);
    }

    public String describe() {
        return null;
    }

    public Collection getMatches() {
        return this.matchedNodes;
    }

    public Collection getVisited() {
        return this.visitedNodes;
    }

    /**
     * The collector is attached to the log only for this one filter run; the finally block
     * detaches it even when matching throws.
     */
    private boolean searchDirect(ListenerRegistry3 log, EntryFilter filter, ProjectContext3 context) throws CvsException {
        RegistryListener l = new EntryCollector2(this);
        l.onAdded(log);

        boolean result;
        try {
            result = filter.matches(new QuietArgsBuilder(this), NullVisitor.getInstance(), context, this.getPolicy());
        } finally {
            l.onRemoved(log);
        }

        return result;
    }

    /**
     * Same pattern as searchDirect, with an output listener and export arguments instead.
     */
    private boolean searchReverse(EntryFilter filter, ListenerRegistry3 log, ProjectContext3 context) throws CvsException {
        RegistryListener l = new CvsOutputListener(this);
        l.onAdded(log);

        boolean result;
        try {
            result = filter.matches(new ExportArgsBuilder(this), NullVisitor.getInstance(), context, this.getPolicy());
        } finally {
            l.onRemoved(log);
        }

        return result;
    }
}
