/*
 * On each event, looks the key up in the MenuEditor's itemsByKey map, requires an entry to be
 * found, and removes that NamedEntry from the pending list.
 */
package calmelio;

import java.util.List;

class NodeRemovalListener extends VisitableNode {
    final List pending;
    final MenuEditor owner;

    NodeRemovalListener(MenuEditor menu, List list) {
        super();
        owner = menu;
        pending = list;
    }

    @Override
    public void onEvent(StringValue key) {
        NamedEntry entry = (NamedEntry) owner.itemsByKey.get(key);
        Preconditions.checkNotNull(entry);
        pending.remove(entry);
    }
}
