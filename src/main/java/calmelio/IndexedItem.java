package calmelio;

/**
 * Holds a position within an ordered node list. If created with a non-null
 * list, the item registers itself with that list immediately.
 */
public abstract class IndexedItem
    implements Orderable
{
    private OrderedNodeList container;
    private int index;

    protected IndexedItem(OrderedNodeList container)
    {
        this.container = container;
        if (container != null) {
            // The list's add() supplies the index. Without a container the order stays 0.
            index = container.add(this);
        }
    }

    @Override
    public final int getOrder()
    {
        return index;
    }

    @Override
    public final boolean accepts(Orderable other)
    {
        // Only the item itself is accepted, by identity.
        return (other == this);
    }

    public final Orderable self()
    {
        return this;
    }

    public final OrderedNodeList getContainer()
    {
        return container;
    }

    /**
     * Detaches the item from its list.
     */
    public final void detach()
    {
        // Only this item's fields are cleared. After this the order is -1 and there is no
        // container.
        container = null;
        index = -1;
    }
}
