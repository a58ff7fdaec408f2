package calmelio;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/**
 * The names of the files, not the folders, that lie in one working-copy folder.
 */
final class ItemList2 {
    /**
     * A TreeSet keeps the names sorted and without duplicates.
     */
    private final Set items = new TreeSet();

    ItemList2(Path folder, RepositoryListener listener) {
        // The listener receives the live set, so whatever it adds or removes is what getItems
        // returns.
        listener.notifyChanged(folder, items, null);
    }

    public void remove(String name) {
        items.remove(name);
    }

    public Collection getItems() {
        return items;
    }
}
