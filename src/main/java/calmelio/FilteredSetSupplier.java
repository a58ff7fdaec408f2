/*
 * Serves the set given at construction as the completion candidates, returning that same object on
 * every call.
 */
package calmelio;

import java.util.Set;

class FilteredSetSupplier extends CompletionProvider
{
    final Set items;
	final SetQueryFactory owner;

    FilteredSetSupplier(SetQueryFactory owner, Set items )
    {
        super();
		this.owner = owner;
        this.items = items;
    }

    @Override
    protected Set getCandidates()
    {
        return items;
    }
}
