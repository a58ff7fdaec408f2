/*
 * Wraps each line range of a file comparison whose result is CHANGED in its own node. Any other
 * result yields an immutable empty list. For a changed comparison, the list is a new ArrayList in
 * the order given by getResults.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Node wrapping a line range of a file comparison.
 */
final class NodeWrapper
{
    public static List wrapChildren(FileComparison group)
    {
        if (group.getResult() != ComparisonState.CHANGED)
            return Collections.emptyList();

        final List nodes = new ArrayList();
        for (final Iterator it = group.getResults().iterator(); it.hasNext(); ) {
            final LineRange2 node = (LineRange2) it.next();

            nodes.add(new NodeWrapper(node));
        }

        return nodes;
    }

    private final LineRange2 node;

    private NodeWrapper(LineRange2 node)
    {
        // A null range fails here, so every wrapper holds a range.
        Preconditions.checkNotNull(node);
        this.node = node;
    }

    public LineRange2 getNode()
    {
        return this.node;
    }
}
