package calmelio;

import java.util.Set;

/**
 * Supplies the set it was constructed with, unchanged; the owner is only kept in a field.
 */
class FilteredSetSupplier extends SetSupplierBase
{
    final Set items;
	final ItemOwner owner;

    FilteredSetSupplier(ItemOwner owner, Set items )
    {
        super();
		this.owner = owner;
        this.items = items;
    }

    @Override
    protected Set getItems()
    {
        return items;
    }
}
