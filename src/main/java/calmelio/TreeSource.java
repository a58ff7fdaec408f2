package calmelio;

import java.util.Collections;
import java.util.List;

/**
 * The rows and directories of the change report tree: a directory's children are its
 * subdirectories, and a file row is shown unless the report's describer finds its comparison in
 * its first state, both sides equal (BasicStateLegend.isApplicable), and the "Unchanged Files"
 * option (the context's active flag, UnchangedFilesAction) is off.
 */
final class TreeSource implements ObjectFilter, ListProvider {
    private final ContextProvider2 context;
    private final NodeDescriber describer;

    TreeSource(ContextProvider2 context, NodeDescriber describer) {
        this.context = Preconditions.checkNotNull(context);
        this.describer = Preconditions.checkNotNull(describer);
    }

    @Override
    public boolean accepts(Object object) {
        // Objects that are not TreeItem rows, such as directories, always pass. A TreeItem is
        // hidden only when the option is off and the describer applies to its comparison.
        return !(object instanceof TreeItem) || context.isActive()
                || !describer.isApplicable(((TreeItem) object).getComparison());
    }

    @Override
    public List listOf(Object parent) {
        // Only a Directory has children; anything else is a leaf with an empty list.
        return parent instanceof Directory ? ((Directory) parent).getChildren() : Collections.emptyList();
    }
}
