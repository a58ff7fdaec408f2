package calmelio;

import java.util.Collections;
import java.util.List;

/**
 * The rows and directories of the change report tree: a directory's children are its
 * subdirectories, and a file row is shown when the report's describer handles its comparison.
 */
final class TreeSource implements ObjectFilter, ListProvider {
    private final NodeDescriber describer;

    TreeSource(ContextProvider2 context, NodeDescriber describer) {
        Preconditions.checkNotNull(context);
        this.describer = (NodeDescriber) Preconditions.checkNotNull(describer);
    }

    @Override
    public boolean accepts(Object object) {
        return !(object instanceof TreeItem) || describer.isApplicable(((TreeItem) object).getComparison());
    }

    @Override
    public List listOf(Object parent) {
        return parent instanceof Directory ? ((Directory) parent).getChildren() : Collections.emptyList();
    }
}
