/*
 * Labels a tree item with the summary of the one handler its comparison's entry resolves to, and
 * with null when none or several match.
 */
package calmelio;

import java.util.HashSet;
import java.util.Set;

public final class SingleMatchLabelResolver extends ComparatorAdapter {

    private final ItemResolver matcher;
    private final HandlerRegistry resolver;
    
    public static MessageSet findUniqueMatch(FileComparison ci, HandlerRegistry resolver, ItemResolver nodeAccessor) {
        Set paths = nodeAccessor.findPaths(ci.getEntry());
        // A set collapses duplicates, so two paths mapping to the same handler, by equals, still
        // count as one candidate.
        Set tasks = new HashSet();
        for (Object path : paths) {
            MessageSet t = resolver.findHandler(path);
            // Paths without a handler are ignored rather than counted.
            if (t == null) {
                continue;
            }
            tasks.add(t);
        }
        // only resolve if there is exactly one candidate.
        return tasks.size() == 1 ? (MessageSet) tasks.iterator().next() : null;
    }

    public SingleMatchLabelResolver(String label, HandlerRegistry handlerResolver) {
        // Without a resolver argument, a new SelectedSetProvider finds the paths.
        this(label, handlerResolver, new SelectedSetProvider());
    }

    public SingleMatchLabelResolver(String label, HandlerRegistry handlerResolver, ItemResolver m) {
        super(label);
        matcher = m;
        resolver = Preconditions.checkNotNull(handlerResolver);
    }

    protected String resolveLabel(TreeItem tn) {
        MessageSet nr = findUniqueMatch(tn.getComparison(), resolver, matcher);
        return nr != null ? nr.getSummary() : null;
    }

    @Override
    protected String formatValue(Object item) {
        return resolveLabel((TreeItem) item);
    }

}
