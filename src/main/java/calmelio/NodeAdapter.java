/*
 * Adapts generic tree operations to ObjectNode instances that hold arbitrary user objects.
 * Children are looked up by a node's user object through the list provider, and new nodes share
 * this adapter's value formatter. Comparisons run on formatted values. Every method that receives
 * a node casts it to ObjectNode, so only nodes of that type may be passed in.
 */
package calmelio;

import java.util.List;

final class NodeAdapter implements NodeOperations
{
    private final ObjectListProvider children;

    private final ValueFormatter valueAccessor;

    public NodeAdapter(
        ObjectListProvider children,
        ValueFormatter valueAccessor)
    {
        this.valueAccessor = valueAccessor;
        // The list provider must not be null; the formatter is not checked.
        Preconditions.checkNotNull(children);
        this.children = children;
    }

    @Override
    public List getChildren(TreeNodeBase node)
    {
        Object value = ((ObjectNode) node).getUserObject();
        return children.findAll(value);
    }

    @Override
    public TreeNodeBase createNode(Object value)
    {
        return new ObjectNode(value, valueAccessor);
    }

    @Override
    public boolean setValue(TreeNodeBase node, Object value)
    {
        ((ObjectNode) node).setUserObject(value);
        // Always reports success once the value is stored.
        return true;
    }

    @Override
    public void insertChild(TreeNodeBase node, int index, TreeNodeBase child)
    {
        ((ObjectNode) node).insertChild(index, (ObjectNode) child);
    }

    @Override
    public void addChild(TreeNodeBase node, TreeNodeBase child)
    {
        ((ObjectNode) node).addChild((ObjectNode) child);
    }

    @Override
    public int compareNodes(TreeNodeBase node, Object value)
    {
        ObjectNode objectNode = (ObjectNode) node;
        // Both sides go through the formatter first, so ordering follows the formatted values, and
        // the formatter must return Comparable results for the casts to hold.
        return Comparisons.compareNullable(
            (Comparable) valueAccessor.format(objectNode.getUserObject()),
            (Comparable) valueAccessor.format(value));
    }
}
