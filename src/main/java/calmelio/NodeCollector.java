/*
 * Command handler that gathers results into collections supplied by the caller: each event value
 * is added to collected, and every item of an update is appended to items.
 */
package calmelio;

import java.util.Collection;
import java.util.List;

class NodeCollector extends AbstractCommandHandler
{
    final Collection collected;

    final List items;

    final EditableTreeModel owner;

    NodeCollector(EditableTreeModel owner, Collection collected, List items)
    {
        this.owner = owner;
        this.collected = collected;
        this.items = items;
    }

    @Override
    public void onEvent(StringValue data)
    {
        collected.add(data);
    }

    @Override
    public void onUpdate(MenuDefinition args)
    {
        // Items are appended in index order; an update with zero items adds nothing.
        int length = args.getItemCount();
        for (int i = 0; i < length; ++i)
        {
            items.add(args.getItem(i));
        }
    }


}
