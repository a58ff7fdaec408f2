package calmelio;

import java.util.List;

/**
 * Node value converter that extracts child nodes from a {@link CvsTreeNode}.
 */
public class ListConverter implements ListProvider {

    public List listOf(CvsTreeNode node) {
        return node.getChildren();
    }

    /**
     * Values must be CvsTreeNode; others throw ClassCastException.
     */
    @Override
    public List listOf(Object value) {
        return listOf((CvsTreeNode) value);
    }
}
